/*
 * Package-private bag of bare fields, with no accessors, grouping one app's index, commands,
 * services, display flags, widget and setting definitions.
 */
package com.lorretec.easymi.was.app;

import java.util.List;

/**
 * 安装应用时解析app.xml、widget.xml、setting.xml的中间结果
 */
class ParseTempObj {
    String appID;
    String index;
    List<String> commandList;
    List<AppService> serviceList;
    int hardwareAccelerated;
    int fullScreen;
    Widget widget;
    List<AppSettingDefine> appSettingDefineList;
}
