/*
 * Parses the app.xml, widget.xml and setting.xml files of an unpacked app package with
 * XmlPullParser and fills a shared ParseTempObj, which AppManager then stores. Each package-level
 * entry point opens the file, logs its first three bytes, rewinds, and hands the stream to a
 * private parser. Any exception is turned into false, and the stream is always closed. The private
 * parsers track element depth with a counter, where the root element is level 1, and use the
 * current tag to decide where text goes. Each one returns false for a missing or invalid required
 * value, and writes into tempObj only after the whole document has been read.
 */
package com.lorretec.easymi.was.app;

import com.lorretec.common.log.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class is used to parse the appXML, widgetXML and settingXML.
 * <p>
 * 用于解析解压后的文件中关于应用的配置定义等XML文件
 * </p>
 */
public class AppXMLParser {
    /**
     * One encoding is passed to setInput for all three files.
     */
    private static final String ENCODE = "utf-8";
    private static String TAG = "WebRuntime";

    /**
     * 解析app.xml文件.
     *
     * @param file
     * @param tempObj
     *            解析返回结果保存对象
     * @return
     */
    static boolean parseAppXML(String file, ParseTempObj tempObj) {
        Log.info(TAG, "parseAppXML()");
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            //TODO : For debugging
            inputStream.mark(3);
            for (int i = 0; i < 3; i++) {
                int nextByte = inputStream.read();
                Log.debug(TAG, i + " byte:" + Integer.toHexString(nextByte));
            }
            inputStream.reset();
            // Malformed XML or an I/O error raised inside the stream parser ends up in the catch
            // below and yields false.
            return parseAppXML(inputStream, tempObj);
        } catch (Exception e) {
            Log.error(TAG, "Parse [" + file + "] failed!", e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }


        }
    }

    /**
     * Expected layout: root at level 1; index, command, service and fullScreen at level 2; name
     * and path inside service at level 3. hardwareAccelerated is read at any level.
     */
    private static boolean parseAppXML(InputStream inputStream, ParseTempObj tempObj) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, ENCODE);

        List<String> commands = new ArrayList<String>();
        List<AppService> serviceList = new ArrayList<AppService>();

        AppService service = null;

        String index = "";

        int tagLevel = 0;

        //当前所处的节点标记
        int currentTag = 0;
        boolean hardwareAccelerated = false;
        //<fullScreen>节点用来标记是否全屏显示，默认为false
        int isFullScreen = 0;

        while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                tagLevel++; //每上升一级所处层级加一
                String startTagName = xmlPullParser.getName();
                Log.debug(TAG, "find a Tag:" + startTagName);
                // currentTag codes: 1 index, 2 command, 3 service, 4 name, 5 path, 6 fullScreen, 0
                // anything else.
                if (tagLevel == 2 && startTagName.equals("index")) {
                    currentTag = 1;
                } else if (tagLevel == 2 && startTagName.equals("command")) {
                    currentTag = 2;
                } else if (tagLevel == 2 && startTagName.equals("service")) {
                    service = new AppService();
                    currentTag = 3;
                } else if (tagLevel == 3 && startTagName.equals("name")) {
                    currentTag = 4;
                } else if (tagLevel == 3 && startTagName.equals("path")) {
                    currentTag = 5;
                } else if (tagLevel == 2 && startTagName.equals("fullScreen")) {
                    currentTag = 6;
                } else {
                    currentTag = 0;
                }

                if (startTagName.equals("hardwareAccelerated")) {
                    // nextText consumes the text and stops on the end tag, which the next() call
                    // at the bottom of the loop then skips, so the END_TAG branch never sees it.
                    // E.g. root(1) → hardwareAccelerated(2) → back to 1 here. parseBoolean is true
                    // only for "true" in any case.
                    hardwareAccelerated = Boolean.parseBoolean(xmlPullParser.nextText());
                    tagLevel--; //nextText已停在结束标签上，此处层级减一
                }


            } else if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
                if (tagLevel == 2 && !xmlPullParser.isWhitespace()) {
                    if (currentTag == 1) {
                        index = xmlPullParser.getText();
                    } else if (currentTag == 2) {
                        // Each non-blank command element adds one entry, and duplicates are kept.
                        commands.add(xmlPullParser.getText());
                    } else if (currentTag == 6) {
                        // Only "true" in any case gives 1; any other text gives 0.
                        isFullScreen = Boolean.parseBoolean(xmlPullParser.getText()) ? 1 : 0;
                    }
                } else if (tagLevel == 3 && !xmlPullParser.isWhitespace()) {
                    if (currentTag == 4) {
                        // A name or path at level 3 that comes before any service leaves service
                        // null. The resulting exception makes the whole file fail.
                        service.setName(xmlPullParser.getText());
                    } else if (currentTag == 5) {
                        service.setPath(xmlPullParser.getText());
                    }
                }
            } else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                if (xmlPullParser.getName().equals("service")) {
                    // A service is kept unless its name or path equals the empty string.
                    if (!"".equals(service.getName()) && !"".equals(service.getPath())) {
                        serviceList.add(service);
                    }

                }
                tagLevel--; //每下降一级所处层级减一
            }

            //往下移动指针
            xmlPullParser.next();
        }

        // index is required: if it is missing or only whitespace, the whole parse fails and
        // tempObj is left untouched.
        if ("".equals(index.trim())) {
            Log.error(TAG, "[index] is not defined in app.xml!!![" + tempObj.appID + "]");
            return false;
        }
        tempObj.index = index;

        // The lists are assigned only when non-empty, so tempObj keeps its initial values
        // otherwise.
        if (commands.size() > 0) {
            tempObj.commandList = commands;
        }
        if (serviceList.size() > 0) {
            tempObj.serviceList = serviceList;
        }

        if (hardwareAccelerated) {
            tempObj.hardwareAccelerated = 1;
        } else {
            tempObj.hardwareAccelerated = 0;
        }

        tempObj.fullScreen = isFullScreen;

        return true;

    }

    /**
     * 解析setting.xml文件，此XML文件中欲定义管理侧可定制的配置项，本方法将分析这些配置项并添加到appSettingDefineList列表中
     *
     * @param file
     * @param tempObj
     *
     * @return
     */
    static boolean parseSettingXML(String file, ParseTempObj tempObj) {
        Log.info(TAG, "parseSettingXML()");
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            //TODO : For debugging
            inputStream.mark(3);
            for (int i = 0; i < 3; i++) {
                int nextByte = inputStream.read();
                Log.debug(TAG, i + " byte:" + Integer.toHexString(nextByte));
            }
            inputStream.reset();
            return parseSettingXML(inputStream, tempObj);
        } catch (Exception e) {
            Log.error(TAG, "Parse [" + file + "] failed!", e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }


        }
    }

    /**
     * Expected layout: root at level 1, each setting element at level 2, and its name, key, define
     * and type children at level 3.
     */
    private static boolean parseSettingXML(InputStream inputStream, ParseTempObj tempObj) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, ENCODE);

        List<AppSettingDefine> appSettingDefineList = new ArrayList<AppSettingDefine>();
        AppSettingDefine item = null;
        String currentTag = "";
        int tagLevel = 0;
        // Numbers accepted settings in document order starting at 1, so the third valid setting
        // gets 3.
        int sortNum = 1;

        while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                tagLevel++; //每上升一级所处层级加一
                String startTagName = xmlPullParser.getName();
                currentTag = startTagName;

                if (tagLevel == 2 && "setting".equals(currentTag)) {
                    item = new AppSettingDefine();
                    item.setAppID(tempObj.appID);
                }
            } else if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
                if (tagLevel == 3 && !xmlPullParser.isWhitespace()) {
                    if ("name".equals(currentTag)) {
                        item.setName(xmlPullParser.getText().trim());
                    } else if ("key".equals(currentTag)) {
                        item.setKey(xmlPullParser.getText().trim());
                    } else if ("define".equals(currentTag)) {
                        item.setDefine(xmlPullParser.getText().trim());
                    } else if ("type".equals(currentTag)) {
                        // type is parsed without trimming, so "2 " throws NumberFormatException
                        // and the wrapper returns false.
                        item.setType(Integer.parseInt(xmlPullParser.getText()));
                    }
                }
            } else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                currentTag = xmlPullParser.getName();
                // Checks are made at each closing setting element: name and key must be non-empty,
                // type must be 1 to 3, and type 3 also needs a define. Any failure rejects the
                // whole file, so no settings are stored.
                if (tagLevel == 2 && currentTag.equals("setting")) {
                    if (item.getName() == null || "".equals(item.getName())) {
                        Log.info(TAG, "Setting name is empty![" + tempObj.appID + "]");
                        return false;
                    }
                    if (item.getKey() == null || "".equals(item.getKey())) {
                        Log.info(TAG, "Setting key is empty![" + tempObj.appID + "]");
                        return false;
                    }

                    if (item.getType() > 3 || item.getType() < 1) {
                        Log.info(TAG, "Setting type value:" + item.getType() + " is not define or invalid![" + tempObj.appID + "]");
                        return false;
                    }

                    if (item.getType() == 3) {
                        if (item.getDefine() == null || "".equals(item.getDefine())) {
                            Log.info(TAG, "Setting define must NOT be empty for list type![" + tempObj.appID + "]");
                            return false;
                        }
                    }

                    item.setSortNum(sortNum++);
                    appSettingDefineList.add(item);
                    item = null;
                }

                tagLevel--; //每下降一级所处层级减一
            }

            //往下移动指针
            xmlPullParser.next();
        }

        if (appSettingDefineList.size() > 0) {
            tempObj.appSettingDefineList = appSettingDefineList;
        }

        return true;
    }


    /**
     * 解析widget.xml文件.
     *
     * @param file
     * @param tempObj
     *            解析返回结果保存对象
     * @return
     *
     */
    static boolean parseWidgetXML(String file, ParseTempObj tempObj) {
        Log.info(TAG, "parseWidgetXML()");
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            //TODO : For debugging
            inputStream.mark(3);
            for (int i = 0; i < 3; i++) {
                int nextByte = inputStream.read();
                Log.debug(TAG, i + " byte:" + Integer.toHexString(nextByte));
            }
            inputStream.reset();
            return parseWidgetXML(inputStream, tempObj);
        } catch (Exception e) {
            Log.error(TAG, "Parse [" + file + "] failed!", e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }


        }
    }

    /**
     * Widget fields sit directly under the root at level 2; a repeated field overwrites the
     * earlier value.
     */
    private static boolean parseWidgetXML(InputStream inputStream, ParseTempObj tempObj) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, ENCODE);

        Widget widget = new Widget();
        widget.setAppID(tempObj.appID);
        // Starting at -1 means a missing refreshInterval fails the check that it is above 0.
        widget.setRefreshInterval(-1);

        String currentTag = "";
        int tagLevel = 0;

        while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                tagLevel++; //每上升一级所处层级加一
                String startTagName = xmlPullParser.getName();
                currentTag = startTagName;
            } else if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
                if (tagLevel == 2 && !xmlPullParser.isWhitespace()) {
                    if ("name".equals(currentTag)) {
                        widget.setName(xmlPullParser.getText().trim());
                    } else if ("url".equals(currentTag)) {
                        widget.setWidgetURL(xmlPullParser.getText().trim());
                    } else if ("refreshInterval".equals(currentTag)) {
                        // Parsed untrimmed like the setting type, so surrounding spaces throw and
                        // the file is rejected.
                        widget.setRefreshInterval(Integer.parseInt(xmlPullParser.getText()));
                    }
                }
            } else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                tagLevel--; //每下降一级所处层级减一
            }

            //往下移动指针
            xmlPullParser.next();
        }

        // Checks run in order: name, then url, then a refresh interval above 0; the first failure
        // returns false and no widget is set.
        if (widget.getName() == null || "".equals(widget.getName())) {
            Log.info(TAG, "widget name is empty![" + tempObj.appID + "]");
            return false;
        } else if (widget.getWidgetURL() == null || "".equals(widget.getWidgetURL())) {
            Log.info(TAG, "widget url is empty![" + tempObj.appID + "]");
            return false;
        } else if (widget.getRefreshInterval() <= 0) {
            Log.info(TAG, "widget RefreshInterval is not define or invalid![" + tempObj.appID + "]");
            return false;
        } else {
            tempObj.widget = widget;
        }

        return true;
    }

}
