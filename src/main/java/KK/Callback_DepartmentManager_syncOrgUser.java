/*
 * Callback for syncOrgUser: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses handle a SyncOrgUserResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_syncOrgUser extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SyncOrgUserResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__syncOrgUser_completed(this, __result);
    }
}
