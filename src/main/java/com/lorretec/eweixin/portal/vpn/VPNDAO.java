/*
 * Reads and writes VPN settings in the user_vpn table of the "portaluser" database obtained
 * through DBHelper. getVPNParams maps the first row into a VPNInfo by column position, and the
 * update methods rewrite columns with bound parameters. No update has a WHERE clause, so each one
 * changes every row, and an empty table stays empty rather than gaining a row.
 */
package com.lorretec.eweixin.portal.vpn;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;

public class VPNDAO {
    
    public static final String TAG = "VPNDAO";
    
    public static final String TABLE_NAME = "user_vpn";
    
    
    /**
     * With no rows, this returns a default VPNInfo (empty strings, auto-login false); with several
     * rows, only the first is used. The domain is never read, so the result carries an empty
     * domain.
     */
    public static VPNInfo getVPNParams() {
        Log.debug(TAG, "getVPNParams");
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        VPNInfo vpnInfo = new VPNInfo();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        Log.debug(TAG, "getCount -- " + cursor.getCount());
        if (cursor.moveToNext()) {
            vpnInfo = buildVPNInfoFormCursor(cursor);
            Log.debug(TAG, vpnInfo.toString());
        }
        cursor.close();
        return vpnInfo;
    }
    
    /**
     * Reads by column index, so it depends on the table's column order. Index 0 is the auto-login
     * flag stored as an int, where only 1 means true; indexes 1 to 4 are address, port, username
     * and password.
     */
    private static VPNInfo buildVPNInfoFormCursor(Cursor cursor) {
        VPNInfo vpnInfo = new VPNInfo();
        vpnInfo.setAutoLogin(cursor.getInt(0) == 1);
        vpnInfo.setIp_address(cursor.getString(1));
        vpnInfo.setPort(cursor.getString(2));
        vpnInfo.setVpn_username(cursor.getString(3));
        vpnInfo.setVpn_password(cursor.getString(4));
        return vpnInfo;
    }
    
    /**
     * Leaves auto_login and the domain untouched; the flag has its own update method.
     */
    public static void updateVPNParams(VPNInfo vpnInfo) {
        Log.debug(TAG, "updateVPNParams");
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.execSQL("update " + TABLE_NAME + " set ip_address=?, port=?, vpn_username=?, vpn_password=?", new Object[] {
                vpnInfo.getIp_address(), vpnInfo.getPort(), vpnInfo.getVpn_username(), vpnInfo.getVpn_password() });
    }
    
    public static void updateIsAutoLogin(boolean isAutoLogin) {
        Log.debug(TAG, "updateVPNParams");
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.execSQL("update " + TABLE_NAME + " set auto_login=?", new Object[] { isAutoLogin ? 1 : 0 });
    }
    
    // for config default VPNInfo
    public static void setDefaultParams(VPNInfo vpnInfo) {
        // Unlike updateVPNParams, this writes the address, port and auto-login flag and keeps the
        // stored username and password.
        Log.debug(TAG, "updateDefaultParams");
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.execSQL("update " + TABLE_NAME + " set ip_address=?, port=?, auto_login=?", new Object[] {
                vpnInfo.getIp_address(), vpnInfo.getPort(), vpnInfo.isAutoLogin() });
    }
    
}
