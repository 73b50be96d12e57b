/*
 * Ice Holder wrapping a GetDepartmentHideRequest, used to pass one back through an out parameter.
 */
package KK;

import Ice.Holder;

public final class GetDepartmentHideRequestHolder extends Holder<GetDepartmentHideRequest>
{
    public GetDepartmentHideRequestHolder()
    {
    }

    public GetDepartmentHideRequestHolder(GetDepartmentHideRequest value)
    {
        super(value);
    }
}
