package cn.dradaria.neopush.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.BeatHeartConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client configuration sent by the server as JSON: a version and heartbeat settings. The last one
 * is kept in preferences.
 */
public class Configuration {
    private static final String PREFS = "nubiapush_extra";
    private static final String KEY = "configuration";
    private static final Configuration INSTANCE = new Configuration();
    private String version = "0";

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Applies the configuration; when save is true it is also stored for the next start.
     */
    public void onNewConfiguration(String content, Context context, boolean save) throws NeoPushException {
        try {
            JSONObject json = new JSONObject(content);
            version = json.optString("version", version);
            JSONObject beat = json.optJSONObject("beatHeart");
            if (beat != null) {
                BeatHeartConfig config = BeatHeartConfig.getInstance();
                config.setBeatHeartOn(beat.optBoolean("on", config.isBeatHeartOn()));
                config.setInterval(beat.optLong("interval", config.getInterval()));
            }
        } catch (JSONException e) {
            throw new NeoPushException("bad configuration", e);
        }
        NeoLog.i("NeoPushConfig", "configuration version " + version);
        if (save && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sp.edit().putString(KEY, content).apply();
        }
    }
}
