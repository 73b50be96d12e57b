package com.lorretec.eweixin.portal.funcplugin;

public class FunctionPlugin {
}
