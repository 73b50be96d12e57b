/*
 * Ice Holder wrapping a GetDepartmentHideResponse, used to pass one back through an out parameter.
 */
package KK;

import Ice.Holder;

public final class GetDepartmentHideResponseHolder extends Holder<GetDepartmentHideResponse>
{
    public GetDepartmentHideResponseHolder()
    {
    }

    public GetDepartmentHideResponseHolder(GetDepartmentHideResponse value)
    {
        super(value);
    }
}
