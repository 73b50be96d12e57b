package com.lorretec.common.util;

/** The title and summary of a web page. */
public class UrlInfo {

    public String title;
    public String summary;
}
