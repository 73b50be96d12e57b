/*
 * An empty class with no members, declaring only a type in the office package.
 */
package com.almetix.office;

public class AlmeTixOfficeFakeClass {

}
