/*
 * Reports whether a pool took a new task or found one with that id.
 */
package com.lorretec.easymi.engine.modal.transfer.taskpool;

public enum AddTaskResult {
    SUCCESS, TASK_EXIST
}
