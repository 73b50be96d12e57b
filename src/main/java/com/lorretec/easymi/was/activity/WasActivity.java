package com.lorretec.easymi.was.activity;

import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

/**
 * Web应用运行时中插件界面的基类：带标题栏（返回、标题、右侧按钮）的Activity
 */
public class WasActivity extends TitleManageActivity {
}
