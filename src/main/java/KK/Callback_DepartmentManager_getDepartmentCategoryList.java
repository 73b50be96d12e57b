/*
 * Callback for getDepartmentCategoryList: the final __completed passes each finished result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentCategoryListResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentCategoryList extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentCategoryListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentCategoryList_completed(this, __result);
    }
}
