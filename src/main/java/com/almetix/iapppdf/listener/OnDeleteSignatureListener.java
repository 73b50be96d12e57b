package com.almetix.iapppdf.listener;

public interface OnDeleteSignatureListener {

}
