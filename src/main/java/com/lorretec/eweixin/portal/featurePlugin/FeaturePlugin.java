/*
 * Plain description of a feature plugin: its code, icon and display name, activities, class and on
 * state.
 */
package com.lorretec.eweixin.portal.featurePlugin;


public class FeaturePlugin {
    public String pluginCode;
    public String iconResName;
    public String displayName;
    public String configActivity;
    public String mainActivity;
    public String pluginClass;
    public boolean isTurnOn;

}
