package com.lorretec.eweixin.portal.contact;

import Ice.StringHolder;
import KK.DepartmentManagerPrx;
import KK.GetDepartmentVisibleRequest;
import KK.GetDepartmentVisibleResponseHolder;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.util.List;

/**
 * Contact data from the server. The organisation data comes as a package through
 * ContactSyncHelper, the departments that the user may see from getDepartmentVisible; a person's
 * own changes go to the portal (modPerson). The per-person queries of the engine's user interface
 * have no request types in KK yet: they read the local store.
 */
public class ContactNetAccess {
    private static final String TAG = "ContactNetAccess";
    public static final int NOT_AVAILABLE = -1;
    private static ContactNetAccess instance = new ContactNetAccess();

    public static ContactNetAccess getInstance() {
        return instance;
    }

    public void syncContactData(Context context) {
        ContactSyncHelper.getInstance().doSync(context);
        BroadcastSender.getInstance().sendContactorSyncFinishBC();
        syncDeptVisible();
        ContactModule.getInstance().syncDeptFinish = true;
        BroadcastSender.getInstance().sendDepartmentSyncFinishBC();
    }

    /** The departments that the server lets the user see replace the stored ones. */
    private void syncDeptVisible() {
        DepartmentManagerPrx deptPrx = (DepartmentManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.DepartmentManager.ID");
        if (deptPrx == null) {
            return;
        }
        try {
            GetDepartmentVisibleResponseHolder holder = new GetDepartmentVisibleResponseHolder();
            deptPrx.getDepartmentVisible(new GetDepartmentVisibleRequest(DeviceManager.getInstance().getDeviceID(),
                    UserManager.getInstance().getCurrUserID(), UserManager.getInstance().getUserVoucher()), holder);
            if (holder.value.retCode == 0) {
                ContactDAO.deleteAllDeptVisible();
                ContactDAO.insertDeptVisible(holder.value.departmentIDList);
            } else {
                Log.error(TAG, "getDepartmentVisible failed " + holder.value.retCode);
            }
        } catch (Exception e) {
            Log.error(TAG, "getDepartmentVisible", e);
        }
    }

    /** Favourites are kept locally; announces the current list. */
    public void syncFavoritePerson() {
        BroadcastSender.getInstance().sendFequentContactorSyncFinishBC();
    }

    public void syncDeptHideRules() {
        BroadcastSender.getInstance().sendDeptHideRulesSyncFinishBC();
    }

    public int addFavoriteContactors(int[] userIds) {
        for (int id : userIds) {
            if (!ContactDAO.isFavoritePersonExist(id)) {
                ContactDAO.insertFavoritePerson(id);
            }
        }
        BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
        return 0;
    }

    public int delFavoriteContactors(int[] userIds) {
        for (int id : userIds) {
            ContactDAO.deleteFavoritePerson(id);
        }
        BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
        return 0;
    }

    /** Fills persons from the local store; 0 when every id is known. */
    public int syncPerson(int[] userIds) {
        for (int id : userIds) {
            if (!ContactDAO.isPersonInfoExist(id)) {
                return NOT_AVAILABLE;
            }
        }
        return 0;
    }

    public int syncPersonByLoginName(String[] loginNames) {
        for (String name : loginNames) {
            if (ContactDAO.getPersonByLoginName(name) == null) {
                return NOT_AVAILABLE;
            }
        }
        return 0;
    }

    /** KK has no person search: people are found by keyword as the app's own search finds them. */
    public int searchPersonServer(String keyword, List<PersonInfo> result) {
        result.addAll(ContactModule.getInstance().searchPersonLocal(keyword, 100));
        return 0;
    }

    /**
     * Sends the person's editable fields (signature, phones, e-mail, region, gender) as a portal
     * request; on success the local record takes them too. Answers the portal's code (0 is done).
     */
    public int modPerson(PersonInfo personInfo, String password) {
        Req req = new Req() {
            {
                url = "user/modPerson";
            }
        };
        req.setParam("userId", personInfo.userID);
        req.setParam("signature", personInfo.signature);
        req.setParam("phone", personInfo.phone_all);
        req.setParam("telephone", personInfo.telephone);
        req.setParam("shortNo", personInfo.shortNo);
        req.setParam("email", personInfo.email);
        req.setParam("region", personInfo.region);
        req.setParam("sex", personInfo.sex == null ? null : personInfo.sex.name());
        int code = MessageStack.getInstance().send(req).errorCode;
        if (code == 0) {
            ContactDAO.updatePersonInfo(personInfo);
        }
        return code;
    }

    public int uploadPersonIcon(int userId, String path, StringHolder fileId) {
        return NOT_AVAILABLE;
    }

    /** Department members come with the organisation package. */
    public void syncDepartmentMember(Integer deptId, int lastUpdate) {
        BroadcastSender.getInstance().sendDeptMemberSyncFinishBC();
    }

    /** Downloads the icon and records its version. */
    public void syncPersonIcon(int userId, String iconUrl, String savePath, long lastUpdate) {
        int ret = TransferPrivateHelper.downloadWebRes(iconUrl, savePath);
        if (ret == 0) {
            ContactDAO.updatePersonIconAfterLoadImg(userId, savePath, lastUpdate);
        } else {
            Log.error(TAG, "syncPersonIcon " + userId + " failed " + ret);
        }
    }
}
