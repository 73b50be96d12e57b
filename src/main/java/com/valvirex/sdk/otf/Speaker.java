/*
 * Declares an empty type used as the element of speaker lists.
 */
package com.valvirex.sdk.otf;

public class Speaker {
}
