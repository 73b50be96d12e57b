/*
 * Names fixed video presets as width, height, layout priority and quality label strings. The
 * presets come in pairs at 1080p, 720p, 360p and 180p.
 */
package com.valvirex.sdk.otf;

public class ResolutionRatio {
    /**
     * Within each 1080p or 720p pair, HIGH combines kLayoutPriorityHigh with kVideoQualityHigh,
     * and BASE combines kLayoutPriorityLow with kVideoQualityBase.
     */
    public static final ResolutionRatio RESO_1080P_HIGH = new ResolutionRatio(1920, 1080, "kLayoutPriorityHigh", "kVideoQualityHigh");
    public static final ResolutionRatio RESO_1080P_BASE = new ResolutionRatio(1920, 1080, "kLayoutPriorityLow", "kVideoQualityBase");
    public static final ResolutionRatio RESO_720P_HIGH = new ResolutionRatio(1280, 720, "kLayoutPriorityHigh", "kVideoQualityHigh");
    public static final ResolutionRatio RESO_720P_BASE = new ResolutionRatio(1280, 720, "kLayoutPriorityLow", "kVideoQualityBase");
    public static final ResolutionRatio RESO_360P_NORMAL = new ResolutionRatio(640, 360, "kLayoutPriorityNormal", "kVideoQualityNormal");
    public static final ResolutionRatio RESO_360P_BASE = new ResolutionRatio(640, 360, "kLayoutPriorityLow", "kVideoQualityBase");
    /**
     * Both 180 presets use low priority and differ only in quality.
     */
    public static final ResolutionRatio RESO_180P_NORMAL = new ResolutionRatio(360, 180, "kLayoutPriorityLow", "kVideoQualityNormal");
    public static final ResolutionRatio RESO_180P_BASE = new ResolutionRatio(360, 180, "kLayoutPriorityLow", "kVideoQualityBase");

    /**
     * The constructor keeps none of its arguments, so an instance has no readable width or label.
     */
    public ResolutionRatio(int width, int height, String priority, String quality) {

    }

}
