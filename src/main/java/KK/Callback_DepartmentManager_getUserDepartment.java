/*
 * Callback for getUserDepartment: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetUserDepartmentResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getUserDepartment extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserDepartmentResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getUserDepartment_completed(this, __result);
    }
}
