package KK;

/**
 * Holds a GetDepartmentListResponse6 returned through an out-parameter.
 */
public final class GetDepartmentListResponse6Holder extends Ice.Holder<GetDepartmentListResponse6>
{
    public GetDepartmentListResponse6Holder()
    {
    }

    public GetDepartmentListResponse6Holder(GetDepartmentListResponse6 value)
    {
        super(value);
    }
}
