package com.lorretec.eweixin.util;


public class CharacterParser {
    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public Object getSelling(String arg0) {
        return null;
    }
}
