// Stand-in for the WPS Office client view kinds.
package cn.wps.moffice.client;

public enum ViewType {
}
