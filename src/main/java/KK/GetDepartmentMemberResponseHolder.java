package KK;

/**
 * Holds a GetDepartmentMemberResponse returned through an out-parameter.
 */
public final class GetDepartmentMemberResponseHolder extends Ice.Holder<GetDepartmentMemberResponse>
{
    public GetDepartmentMemberResponseHolder()
    {
    }

    public GetDepartmentMemberResponseHolder(GetDepartmentMemberResponse value)
    {
        super(value);
    }
}
