package com.lorretec.easymi.engine.modal.transfer.taskpool;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.PackageTaskInfo;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;

import java.util.List;

public class PkgTaskPool extends BaseTaskPool {

    public static final String TAG = "Engine.PkgTaskPool";

    @Override
    public AddTaskResult addTask(BaseTask task) {
        PackageTaskInfo info = (PackageTaskInfo) task.getTaskInfo();
        synchronized (taskList) {
            for (BaseTask t : taskList) {
                if (t.getTaskInfo().getTaskId().equals(info.getTaskId())) {
                    if (task.getCallBack() != null) {
                        t.setCallBack(task.getCallBack());
                    }
                    if (info.getNetType() == TransferManagerInterface.NetType.ALL) {
                        ((PackageTaskInfo) t.getTaskInfo()).setNetType(info.getNetType()); // asked again for any network: no longer waits for Wi-Fi
                    }
                    TransferDAO.getInstance().updatePkgUserAction(info.getTaskId(), FileTaskInfo.TranferUserAction.START);
                    threadPool.notifyNewTask();
                    return AddTaskResult.TASK_EXIST;
                }
            }
            TransferDAO.getInstance().insertPkgTask(info);
            taskList.add(task);
        }
        threadPool.notifyNewTask();
        return AddTaskResult.SUCCESS;
    }

    @Override
    public BaseTask getTaskWithRules() {
        synchronized (taskList) {
            for (BaseTask t : taskList) {
                if (!t.isExecuteFlag() && TransferDAO.getInstance().getPkgUserAction(
                        t.getTaskInfo().getTaskId()) == FileTaskInfo.TranferUserAction.START) {
                    Log.debug(TAG, "find a task " + t.getTaskInfo().getTaskId());
                    t.setExecuteFlag(true);
                    return t;
                }
            }
            return null;
        }
    }

    public BaseTask getTask(String taskId) {
        synchronized (taskList) {
            for (BaseTask t : taskList) {
                if (t.getTaskInfo().getTaskId().equals(taskId)) {
                    return t;
                }
            }
            return null;
        }
    }
}
