/*
 * Checked error of the push protocol code, with an optional underlying cause.
 */
package cn.dradaria.neopush.protocol;

public class NeoPushException extends Exception {

    public NeoPushException(String message) {
        super(message);
    }

    public NeoPushException(String message, Throwable cause) {
        super(message, cause);
    }
}
