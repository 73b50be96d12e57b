package com.lorretec.eweixin.portal.publicservice;


public class PublicServiceNetAccess {
    private static PublicServiceNetAccess instance = new PublicServiceNetAccess();

    public static PublicServiceNetAccess getInstance() {
        return instance;
    }
}
