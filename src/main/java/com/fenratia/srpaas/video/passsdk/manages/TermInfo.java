/*
 * Declares an empty TermInfo type with no fields or methods.
 */
package com.fenratia.srpaas.video.passsdk.manages;

public class TermInfo {

}
