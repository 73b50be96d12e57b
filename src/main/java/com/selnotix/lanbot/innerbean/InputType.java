/*
 * Enumerates how a message was entered, from voice, keyboard, a choice tap, a form or the client
 * itself, each with an int code from value(). valueOf(int) reverses that mapping for 0 to 4 and
 * returns null for anything else, so callers must check for null before switching on the result.
 */
package com.selnotix.lanbot.innerbean;

/**
 * 输入方式定义
 *
 */
public enum InputType {
    VOICE(0),
    KEYBOARD(1),
    CHOICE(2),
    FORM(3),
    CLIENT_AUTO(4);

    private int __value;

    InputType(int _value) {
        __value = _value;
    }

    public int value() {
        return __value;
    }

    public static InputType valueOf(int value) {
        switch (value) {
            case 0: return VOICE;
            case 1: return KEYBOARD;
            case 2: return CHOICE;
            case 3: return FORM;
            case 4: return CLIENT_AUTO;

            default: return null;
        }
    }
}
