package com.lorretec.easymi.engine.interfaceLayer.bean.transfer;

/** What every transfer task describes: its id. */
public interface ITaskInfo {

    String getTaskId();
}
