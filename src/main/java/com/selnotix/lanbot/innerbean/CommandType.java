/*
 * Names the three form commands, each carrying a numeric code returned by value(). valueOf(int)
 * instead takes 0, 1 or 2 in declaration order and returns null for any other number.
 */
package com.selnotix.lanbot.innerbean;

/**
 * 命令类型定义
 *
 */
public enum CommandType {
    SUBMIT(999),
    CANCEL(998),
    MOD(997);

    private int __value;

    CommandType(int _value) {
        __value = _value;
    }

    public int value() {
        return __value;
    }

    public static CommandType valueOf(int value) {
        switch (value) {
            case 0: return SUBMIT;
            case 1: return CANCEL;
            case 2: return MOD;

            default: return null;
        }
    }
}
