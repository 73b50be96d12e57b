package com.lorretec.eweixin;


public class EWeixinApplication {
    public String applicationContext;

    private static EWeixinApplication instance = new EWeixinApplication();

    public static EWeixinApplication getInstance() {
        return instance;
    }

    public String getApplicationContext() {
        return applicationContext;
    }
}
