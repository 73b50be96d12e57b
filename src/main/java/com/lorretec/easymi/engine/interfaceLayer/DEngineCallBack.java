package com.lorretec.easymi.engine.interfaceLayer;

/** The result of an asynchronous engine call: a return code and its data. */
public interface DEngineCallBack {

    void callBack(int retCode, Object obj);
}
