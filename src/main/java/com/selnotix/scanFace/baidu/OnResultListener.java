package com.selnotix.scanFace.baidu;

/**
 * The answer of a face service call.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
