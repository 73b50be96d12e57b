package KK;

/**
 * Holds a GetDepartmentMemberResponse6 returned through an out-parameter.
 */
public final class GetDepartmentMemberResponse6Holder extends Ice.Holder<GetDepartmentMemberResponse6>
{
    public GetDepartmentMemberResponse6Holder()
    {
    }

    public GetDepartmentMemberResponse6Holder(GetDepartmentMemberResponse6 value)
    {
        super(value);
    }
}
