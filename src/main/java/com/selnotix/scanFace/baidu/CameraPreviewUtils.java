/*
 * Chooses a camera preview size from the sizes the camera reports. getBestPreview sorts a copy of
 * the supported sizes from largest to smallest area. It drops sizes outside the pixel range,
 * portrait sizes and sizes with an odd side, then keeps the size whose aspect ratio is nearest the
 * screen's, within 0.25. When the camera reports no list or no size qualifies, it returns a fixed
 * 640x480 point.
 */
package com.selnotix.scanFace.baidu;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 相机预览的工具类，主要作用是用来获取满足条件的分辨率
 */
public final class CameraPreviewUtils {

    private static final String TAG = CameraPreviewUtils.class.getSimpleName();

    /**
     * Area bounds in pixels: a candidate must lie between 307,200 (640x480) and 2,073,600
     * (1920x1080), both ends included.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 640; // normal screen
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080; // more than
    // normal
    // screen

    /**
     * Get the best point -- usually above 640*480
     *
     * @param parameters      The camera parameters
     * @param screenRect      The screen size
     * @return                The best point
     */
    public static Point getBestPreview(Camera.Parameters parameters, Point screenRect) {
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        if (null == sizeList) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(640, 480);
        }

        // Sorting and removals act on this copy, so the list from parameters is left unchanged.
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(sizeList);
        // Sorts in descending order of area, because the comparator returns -1 when lhs is larger:
        // 1920x1080 comes before 1280x720.
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int left = lhs.height * lhs.width;
                int right = rhs.height * rhs.width;

                if (right < left) {
                    return -1;
                }
                if (right > left) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        double screoarRatio;
        // Long side over short side, so orientation does not matter: a 1080x1920 screen gives
        // 1920/1080 ≈ 1.778.
        if (screenRect.x > screenRect.y) {
            screoarRatio = (double) screenRect.x / screenRect.y;
        } else {
            screoarRatio = (double) screenRect.y / screenRect.x;
        }

        double mDoubleBestPreviewRatio = -1;
        double tempDoubleBestPreviewRatio = 0;
        double doubleSupportRatio = 0;
        boolean ratioFlag = false;
        Camera.Size bestSize = null;
        for (Iterator<Camera.Size> itSize = sizes.iterator(); itSize.hasNext(); ) {
            Camera.Size cameraSize = itSize.next();
            int pixels = cameraSize.width * cameraSize.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                itSize.remove();
                continue;
            }

            if (pixels > MAX_PREVIEW_PIXELS) {
                itSize.remove();
                continue;
            }

            // Only landscape or square sizes pass; a square size gets ratio 1.
            if (cameraSize.height > cameraSize.width) {
                itSize.remove();
                continue;
            }

            if (cameraSize.height % 2 == 0 && cameraSize.width % 2 == 0) {
                if (cameraSize.width > cameraSize.height) {
                    doubleSupportRatio = (double) cameraSize.width / cameraSize.height;
                } else {
                    doubleSupportRatio = (double) cameraSize.height / cameraSize.width;
                }

                tempDoubleBestPreviewRatio = Math.abs(doubleSupportRatio - screoarRatio);

                ratioFlag = false;
                // Accepts a size when its ratio is within 0.25 of the screen's and no farther off
                // than the best so far; the -1 start lets the first such size in. Ties also
                // replace the best, so the later, smaller size wins: on a 1.778 screen, 1920x1080
                // and then 1280x720 both differ by 0, so 1280x720 is kept, while 640x480 (1.333,
                // off by 0.444) is never taken.
                if((mDoubleBestPreviewRatio == -1 && tempDoubleBestPreviewRatio <= 0.25) ||
                        ((mDoubleBestPreviewRatio >= tempDoubleBestPreviewRatio &&
                                tempDoubleBestPreviewRatio <= 0.25))) {
                    mDoubleBestPreviewRatio = tempDoubleBestPreviewRatio;
                    ratioFlag = true;
                }

                if (ratioFlag) {
                    bestSize = cameraSize;
                }
                continue;
            }

            // Sizes with an odd width or height are dropped without being compared.
            itSize.remove();
        }

        if (null != bestSize) {
            return new Point(bestSize.width, bestSize.height);
        }
        // Fallback when no size passed the filters; it returns the same fixed 640x480 as the
        // null-list case.
        Camera.Size size = parameters.getPreviewSize();

        return new Point(640, 480);
    }


}
