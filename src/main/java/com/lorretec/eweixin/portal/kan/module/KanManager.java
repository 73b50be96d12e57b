/*
 * Singleton that applies kan change events, given as JSON text, to the local kan store through
 * KanDao. notifyKanInfoChange updates content and state only for kans already stored, while
 * notifyKanStateChange writes the confirmed flag without that check. Any parse or store error is
 * logged with the raw data and swallowed, so callers never see a failure.
 */
package com.lorretec.eweixin.portal.kan.module;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.kan.dao.KanDao;

import java.util.Map;

/** Applies the server's kan change events to the local kan store. */
public class KanManager {
    private static final String TAG = "KanManager";
    private static KanManager instance = new KanManager();

    public static KanManager getInstance() {
        return instance;
    }

    /** data: {"kanId":..,"title":..,"attachment":..,"state":..} */
    public void notifyKanInfoChange(String data) {
        try {
            Map<String, Object> map = JSONParser.parse(data);
            // The long from JSONParser.getComppatLong is narrowed to int.
            int kanId = (int) JSONParser.getComppatLong(map.get("kanId"));
            if (!KanDao.isExist(kanId)) {
                return;
            }
            // Title and attachment are written in one call. If only one of the keys is present,
            // the other is passed as null.
            if (map.containsKey("title") || map.containsKey("attachment")) {
                KanDao.updateKanContent(kanId, (String) map.get("title"), (String) map.get("attachment"));
            }
            // State is handled independently, so one event can change both content and state.
            if (map.containsKey("state")) {
                KanDao.updateKanState(kanId, (int) JSONParser.getComppatLong(map.get("state")));
            }
        } catch (Exception e) {
            Log.error(TAG, "notifyKanInfoChange " + data, e);
        }
    }

    /** data: {"kanId":..,"confirmed":true|1} */
    public void notifyKanStateChange(String data) {
        try {
            Map<String, Object> map = JSONParser.parse(data);
            int kanId = (int) JSONParser.getComppatLong(map.get("kanId"));
            Object confirmed = map.get("confirmed");
            // Confirmed is true for Boolean true, or for any value whose String.valueOf is "1",
            // such as the string "1". Anything else gives false, including a missing key, which
            // yields the string "null".
            KanDao.updateKanConfirmState(kanId, Boolean.TRUE.equals(confirmed) || "1".equals(String.valueOf(confirmed)));
        } catch (Exception e) {
            Log.error(TAG, "notifyKanStateChange " + data, e);
        }
    }
}
