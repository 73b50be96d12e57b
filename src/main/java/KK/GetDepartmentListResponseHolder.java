package KK;

/**
 * Holds a GetDepartmentListResponse returned through an out-parameter.
 */
public final class GetDepartmentListResponseHolder extends Ice.Holder<GetDepartmentListResponse>
{
    public GetDepartmentListResponseHolder()
    {
    }

    public GetDepartmentListResponseHolder(GetDepartmentListResponse value)
    {
        super(value);
    }
}
