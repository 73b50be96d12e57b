/*
 * Callback for getDepartmentMember6: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentMemberResponse6.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentMember6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentMemberResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentMember6_completed(this, __result);
    }
}
