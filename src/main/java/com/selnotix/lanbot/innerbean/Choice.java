package com.selnotix.lanbot.innerbean;

/**
 * One option of a command reply's choice list.
 */
public class Choice {
    public String id;
    public String value;
    public Integer order;
}
