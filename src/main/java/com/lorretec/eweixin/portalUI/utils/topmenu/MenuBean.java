package com.lorretec.eweixin.portalUI.utils.topmenu;

/**
 * One entry of a pop-up menu: its id, its label and the icon (or colour) resources drawn for it.
 */
public class MenuBean {
    public int menuId;
    public String menuName;
    public int normal_icon_res;
    public int selected_icon_res;
}
