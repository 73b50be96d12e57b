package com.lorretec.common.log;

public class Level {

    public static final Level DEBUG = new Level("debug", 1);
    public static final Level INFO = new Level("info", 2);
    public static final Level WARN = new Level("warn", 4);
    public static final Level ERROR = new Level("error", 8);

    public final String name;
    public final int levelValue;

    private Level(String name, int levelValue) {
        this.name = name;
        this.levelValue = levelValue;
    }

    public static Level parse(String name) {
        for (Level l : new Level[]{DEBUG, INFO, WARN, ERROR}) {
            if (l.name.equalsIgnoreCase(name)) {
                return l;
            }
        }
        return DEBUG;
    }
}
