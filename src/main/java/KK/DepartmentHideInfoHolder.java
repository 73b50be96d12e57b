/*
 * Holds a single DepartmentHideInfo value inside an Ice.Holder.
 */
package KK;

public final class DepartmentHideInfoHolder extends Ice.Holder<KK.DepartmentHideInfo>
{
    public DepartmentHideInfoHolder()
    {
    }

    public DepartmentHideInfoHolder(KK.DepartmentHideInfo value)
    {
        super(value);
    }
}
