/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.lorretec.eweixin.portal.chat;

public class IMFile {
}
