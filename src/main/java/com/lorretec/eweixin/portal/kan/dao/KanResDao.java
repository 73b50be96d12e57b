/*
 * Reads the attachment column of a kan's row from the portaluser database and turns it into a list
 * of strings, one per JSON array element.
 */
package com.lorretec.eweixin.portal.kan.dao;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The resources of a kan, read from the attachment JSON array of its latest stored version. */
public class KanResDao {
    public static List<String> getKanResLast(int kanId) {
        List<String> result = new ArrayList<String>();
        Cursor c = DBHelper.getInstance().getDB("portaluser").query(KanDao.TB_NAME, new String[]{"attachment"}, "kan_id=?",
                new String[]{String.valueOf(kanId)}, null, null, null);
        // Only the first matching row is read, and the query gives no order. The cursor is closed
        // before any parsing.
        String attachment = c.moveToNext() ? c.getString(0) : null;
        c.close();
        // A missing row, or a null or empty attachment, gives an empty list rather than null.
        if (attachment == null || attachment.length() == 0) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(attachment);
            for (int i = 0; i < array.length(); i++) {
                // Each element is stringified, so a number becomes its decimal text and a JSON
                // object becomes its JSON text.
                result.add(array.get(i).toString());
            }
        } catch (Exception e) {
            // Text that is not a JSON array is returned whole as the only entry; for example a.png
            // gives a one-element list holding a.png.
            result.add(attachment);
        }
        return result;
    }
}
