package com.almetix.sdk.handwriting;

public class KGHandwritingPoint {

}
