/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnotix.kkplus;

public class DataBindingInfo {
}
