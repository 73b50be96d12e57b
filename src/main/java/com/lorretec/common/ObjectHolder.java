package com.lorretec.common;

/** Carries a result out of a call. */
public class ObjectHolder {

    public Object value;
}
