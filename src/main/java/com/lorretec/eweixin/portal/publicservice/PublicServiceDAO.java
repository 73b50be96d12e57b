package com.lorretec.eweixin.portal.publicservice;


public class PublicServiceDAO {
    public static NeedDownloadPublicSrvIcon getLastNeedDownloadPublicSrvIcon() {
        return null;
    }

    public static void deleteNeedDownloadPublicSrvIcon(int arg0) {
        // GEN
    }

    public static Object getPublicSrv(int arg0) {
        return null;
    }

    public static Object getAllMyPublicSrvs() {
        return null;
    }

    public static Object searchMyPublicSrv(String arg0, int arg1) {
        return null;
    }

    public static Object getAllCanPublicSrvs() {
        return null;
    }

    public static void clearCanPublicNewIcon() {
        // GEN
    }

    public static Object getCanPublicSrvNewCount() {
        return null;
    }

    public static void addNeedPublicSrv(NeedPublicSrv arg0) {
        // GEN
    }

    public static void addNeedDownloadPublicSrvIcon(NeedDownloadPublicSrvIcon arg0) {
        // GEN
    }

    public static Object getPublicSrvMenus(int arg0) {
        return null;
    }

    public static Object getPublicSrvByName(String arg0) {
        return null;
    }

    public static boolean isMyPublicSrvExist(int arg0) {
        return false;
    }
}
