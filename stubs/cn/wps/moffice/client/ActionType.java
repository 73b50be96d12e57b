// Stand-in for the WPS Office client action kinds.
package cn.wps.moffice.client;

public enum ActionType {
    AT_CHANGE_COMMENT_USER
}
