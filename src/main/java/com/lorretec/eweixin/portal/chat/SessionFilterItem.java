/*
 * One entry of a session filter: an id, a state, a name and two icon resource ids. Only id and
 * state have setters; the other public fields are assigned directly.
 */
package com.lorretec.eweixin.portal.chat;


public class SessionFilterItem {
    public int id;
    public int state;
    public int iconRes;
    public String name;
    public int iconResOn;

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconResOn() {
        return iconResOn;
    }
}
