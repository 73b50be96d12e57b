/*
 * Defines the asynchronous contract a DeviceManager servant implements: one method per business
 * operation, each given a callback typed for that operation, the decoded request, and the
 * Ice.Current of the call. _DeviceManagerDisp calls these methods from its ___ helpers after
 * decoding the request, then returns without waiting, so an implementation may return before it
 * answers.
 */
package KK;

public interface _DeviceManagerOperations
{
    /**
     * An implementation replies through __cb. A KKException or any other exception thrown here is
     * caught by the calling dispatch helper and sent back through __cb.ice_exception.
     */
    void applyActiveCode_async(AMD_DeviceManager_applyActiveCode __cb, ApplyActiveCodeRequest req, Ice.Current __current) throws KKException;

    void bindDevice2User_async(AMD_DeviceManager_bindDevice2User __cb, BindDevice2UserRequest req, Ice.Current __current) throws KKException;

    void controlDevice_async(AMD_DeviceManager_controlDevice __cb, ControlDeviceRequest req, Ice.Current __current) throws KKException;

    void deviceLocate_async(AMD_DeviceManager_deviceLocate __cb, DeviceLocateRequest req, Ice.Current __current) throws KKException;

    void exRegisterDevice_async(AMD_DeviceManager_exRegisterDevice __cb, ExRegisterDeviceRequest req, Ice.Current __current) throws KKException;

    void expRegisterDevice_async(AMD_DeviceManager_expRegisterDevice __cb, ExpRegisterDeviceRequest req, Ice.Current __current) throws KKException;

    void getDeviceBindUsers_async(AMD_DeviceManager_getDeviceBindUsers __cb, GetDeviceBindUsersRequest req, Ice.Current __current) throws KKException;

    void getDeviceInfo_async(AMD_DeviceManager_getDeviceInfo __cb, GetDeviceInfoRequest req, Ice.Current __current) throws KKException;

    void getDeviceState_async(AMD_DeviceManager_getDeviceState __cb, GetDeviceStateRequest req, Ice.Current __current) throws KKException;

    void getDeviceState6_async(AMD_DeviceManager_getDeviceState6 __cb, GetDeviceState6Request req, Ice.Current __current) throws KKException;

    void getDeviceToken_async(AMD_DeviceManager_getDeviceToken __cb, GetDeviceTokenRequest req, Ice.Current __current) throws KKException;

    void keepAlive_async(AMD_DeviceManager_keepAlive __cb, KeepAliveRequest req, Ice.Current __current) throws KKException;

    void registerDevice_async(AMD_DeviceManager_registerDevice __cb, RegisterDeviceRequest req, Ice.Current __current) throws KKException;

    void registerDeviceAndBind_async(AMD_DeviceManager_registerDeviceAndBind __cb, RegisterDeviceAndBindRequest req, Ice.Current __current) throws KKException;

    void setApnsToken_async(AMD_DeviceManager_setApnsToken __cb, SetApnsTokenRequest req, Ice.Current __current) throws KKException;

    /**
     * Takes a SetDeviceEraseBitRequest, which matches the struct its dispatch helper decodes, even
     * though the name follows setDeviceState6.
     */
    void setDeviceState6_async(AMD_DeviceManager_setDeviceState6 __cb, SetDeviceEraseBitRequest req, Ice.Current __current) throws KKException;

    void updateCert_async(AMD_DeviceManager_updateCert __cb, UpdateCertRequest req, Ice.Current __current) throws KKException;
}
