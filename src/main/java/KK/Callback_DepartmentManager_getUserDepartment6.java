/*
 * Callback for getUserDepartment6: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetUserDepartmentResponse6.
 */
package KK;

abstract public class Callback_DepartmentManager_getUserDepartment6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserDepartmentResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getUserDepartment6_completed(this, __result);
    }
}
