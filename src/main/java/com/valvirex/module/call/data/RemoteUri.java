/*
 * Builds URIs from a password or a numeric id plus a site domain; every method returns an empty
 * string.
 */
package com.valvirex.module.call.data;

public class RemoteUri {

    public static String generateUri(String password, String siteDomain) {

        return "";
    }

    public static String generateUri(long nemoNumber, String siteDomain) {

        return "";
    }

    public String getUri() {
        return "";
    }

}
