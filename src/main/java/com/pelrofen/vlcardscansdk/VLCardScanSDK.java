/*
 * Returns null without recognizing while mCheckAvaiable is false; otherwise delegates to BaseSDK.
 */
package com.pelrofen.vlcardscansdk;

public class VLCardScanSDK extends BaseSDK{

    @Override
    public ResultData recognize(byte[] data, int width, int height,
            String imagePath) {
        if (!mCheckAvaiable) {
            return null;
        }
        return super.recognize(data, width, height, imagePath);
    }
}
