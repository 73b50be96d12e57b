package com.lorretec.eweixin.portal.funcplugin;

public class FunctionPluginConfig {
}
