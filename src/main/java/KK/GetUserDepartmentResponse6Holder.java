package KK;

/**
 * Holds a GetUserDepartmentResponse6 returned through an out-parameter.
 */
public final class GetUserDepartmentResponse6Holder extends Ice.Holder<GetUserDepartmentResponse6>
{
    public GetUserDepartmentResponse6Holder()
    {
    }

    public GetUserDepartmentResponse6Holder(GetUserDepartmentResponse6 value)
    {
        super(value);
    }
}
