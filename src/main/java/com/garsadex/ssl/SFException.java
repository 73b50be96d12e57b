/*
 * A checked exception of this package that carries only a message.
 */
package com.garsadex.ssl;

public class SFException extends Exception {

    public SFException(String message) {
        super(message);
    }
}
