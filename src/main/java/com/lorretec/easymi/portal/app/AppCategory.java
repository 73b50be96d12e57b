/*
 * Plain holder for one app category: a string id, a String_i18n name and an integer priority, each
 * with an unchecked getter and setter; the name's getter is getName_i18n while its setter is
 * setName.
 */
package com.lorretec.easymi.portal.app;

import com.lorretec.eweixin.portal.language.String_i18n;

/** An app category with its name in each language. */
public class AppCategory {

    private String id;
    private String_i18n name;
    private int priority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String_i18n getName_i18n() {
        return name;
    }

    public void setName(String_i18n name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
