/*
 * Holds one DepartmentHideInfo array inside an Ice.Holder.
 */
package KK;

public final class DepartmentHideInfoListHolder extends Ice.Holder<KK.DepartmentHideInfo[]>
{
    public DepartmentHideInfoListHolder()
    {
    }

    public DepartmentHideInfoListHolder(KK.DepartmentHideInfo[] value)
    {
        super(value);
    }
}
