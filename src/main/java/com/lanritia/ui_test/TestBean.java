package com.lanritia.ui_test;

/**
 * Sample bean for the Gson round trip; field names match the JSON keys.
 */
public class TestBean {
    private int id;
    private String name;
    private int type;

    public TestBean(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return "TestBean{id=" + id + ", name='" + name + "', type=" + type + "}";
    }
}
