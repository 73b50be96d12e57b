package com.lorretec.eweixin.commonUI.was;

/**
 * Web app window slot 0. The WAS runtime opens each running app in one of these slots, so that
 * up to three apps keep their own task; all behaviour is AppActivity's.
 */
public class App0Activity extends AppActivity {
}
