package com.lorretec.common.config;

import android.content.Context;
import android.util.Xml;

import com.lorretec.common.log.Log;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The modules of the config xml in the assets. */
public class Config {

    private static final String TAG = "Config";
    private static Config instance = new Config();

    private final Map<String, ConfigModule> modules = new HashMap<String, ConfigModule>();

    public static Config getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String assetPath) {
        modules.clear();
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ConfigModule module = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("module".equals(parser.getName())) {
                    module = new ConfigModule(parser.getAttributeValue(null, "name"));
                    modules.put(module.getName(), module);
                } else if ("item".equals(parser.getName()) && module != null) {
                    module.putItem(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "read " + assetPath + " failed", e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    /** An unknown module reads as empty, so every item gives its default. */
    public synchronized ConfigModule getMoudle(String name) {
        ConfigModule m = modules.get(name);
        return m != null ? m : new ConfigModule(name);
    }
}
