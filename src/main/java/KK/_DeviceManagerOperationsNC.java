/*
 * Lists the same 17 operations as _DeviceManagerOperations but without the Ice.Current parameter.
 * In _DeviceManagerDisp, final two-argument methods with exactly these signatures forward to the
 * three-argument versions with a null Current. A servant therefore implements only the
 * three-argument form, and a call made through this shape reaches it with no call context.
 */
package KK;

public interface _DeviceManagerOperationsNC
{
    void applyActiveCode_async(AMD_DeviceManager_applyActiveCode __cb, ApplyActiveCodeRequest req) throws KKException;

    void bindDevice2User_async(AMD_DeviceManager_bindDevice2User __cb, BindDevice2UserRequest req) throws KKException;

    void controlDevice_async(AMD_DeviceManager_controlDevice __cb, ControlDeviceRequest req) throws KKException;

    void deviceLocate_async(AMD_DeviceManager_deviceLocate __cb, DeviceLocateRequest req) throws KKException;

    void exRegisterDevice_async(AMD_DeviceManager_exRegisterDevice __cb, ExRegisterDeviceRequest req) throws KKException;

    void expRegisterDevice_async(AMD_DeviceManager_expRegisterDevice __cb, ExpRegisterDeviceRequest req) throws KKException;

    void getDeviceBindUsers_async(AMD_DeviceManager_getDeviceBindUsers __cb, GetDeviceBindUsersRequest req) throws KKException;

    void getDeviceInfo_async(AMD_DeviceManager_getDeviceInfo __cb, GetDeviceInfoRequest req) throws KKException;

    void getDeviceState_async(AMD_DeviceManager_getDeviceState __cb, GetDeviceStateRequest req) throws KKException;

    void getDeviceState6_async(AMD_DeviceManager_getDeviceState6 __cb, GetDeviceState6Request req) throws KKException;

    void getDeviceToken_async(AMD_DeviceManager_getDeviceToken __cb, GetDeviceTokenRequest req) throws KKException;

    void keepAlive_async(AMD_DeviceManager_keepAlive __cb, KeepAliveRequest req) throws KKException;

    void registerDevice_async(AMD_DeviceManager_registerDevice __cb, RegisterDeviceRequest req) throws KKException;

    void registerDeviceAndBind_async(AMD_DeviceManager_registerDeviceAndBind __cb, RegisterDeviceAndBindRequest req) throws KKException;

    void setApnsToken_async(AMD_DeviceManager_setApnsToken __cb, SetApnsTokenRequest req) throws KKException;

    /**
     * As in the three-argument form, setDeviceState6 is paired with SetDeviceEraseBitRequest
     * rather than a request type named after the operation.
     */
    void setDeviceState6_async(AMD_DeviceManager_setDeviceState6 __cb, SetDeviceEraseBitRequest req) throws KKException;

    void updateCert_async(AMD_DeviceManager_updateCert __cb, UpdateCertRequest req) throws KKException;
}
