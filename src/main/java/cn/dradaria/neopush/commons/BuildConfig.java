package cn.dradaria.neopush.commons;

/**
 * Build-time settings of the push client. The server addresses point at this machine unless the
 * "neopush.server" system property names another base URL.
 */
public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SERVER = System.getProperty("neopush.server", "http://127.0.0.1:8080/neopush/");
    public static final String UPLOAD_CRASH_URL = SERVER + "crash/upload";
    public static final String UPLOAD_SDK_VERSION = SERVER + "sdk/version";
    public static final String CONFIGURATION_URL = SERVER + "configuration";
    public static final String PUSH_HOST = System.getProperty("neopush.host", "127.0.0.1");
    public static final int PUSH_PORT = Integer.getInteger("neopush.port", 8443);
    public static final String CONTROL_APP_ID = "neopush_control";
    public static final String CONTROL_APP_KEY = "neopush_control_key";

    public static boolean isDebug() {
        return DEBUG;
    }
}
