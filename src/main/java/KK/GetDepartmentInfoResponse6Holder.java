package KK;

/**
 * Holds a GetDepartmentInfoResponse6 returned through an out-parameter.
 */
public final class GetDepartmentInfoResponse6Holder extends Ice.Holder<GetDepartmentInfoResponse6>
{
    public GetDepartmentInfoResponse6Holder()
    {
    }

    public GetDepartmentInfoResponse6Holder(GetDepartmentInfoResponse6 value)
    {
        super(value);
    }
}
