package com.lorretec.eweixin.commonUI.containerframework;

/**
 * Something an item asks of the containers above it; each container handles it or passes it on.
 */
public class Event {
    public final String name;
    public final Object data;

    public Event(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
