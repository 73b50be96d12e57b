/*
 * Callback for getDepartmentMember: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentMemberResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentMember extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentMemberResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentMember_completed(this, __result);
    }
}
