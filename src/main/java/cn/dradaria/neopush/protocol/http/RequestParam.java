/*
 * Immutable name/value pair for a form body; HttpUtils sends a null value as an empty string and
 * URL-encodes both parts.
 */
package cn.dradaria.neopush.protocol.http;

/**
 * One form field of a POST request.
 */
public class RequestParam {
    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
