/*
 * Declares a class with no members, and it does not extend the action base class.
 */
package com.selnotix.lanbot.webruntime.action;

public class GetCityAction {

}
