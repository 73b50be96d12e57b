package com.lorretec.eweixin.portal.featurePlugin;

public class FeaturePlugin {
}
