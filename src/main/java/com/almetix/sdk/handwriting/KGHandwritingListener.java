package com.almetix.sdk.handwriting;

public interface KGHandwritingListener {

}
