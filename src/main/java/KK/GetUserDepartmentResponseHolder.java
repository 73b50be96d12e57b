package KK;

/**
 * Holds a GetUserDepartmentResponse returned through an out-parameter.
 */
public final class GetUserDepartmentResponseHolder extends Ice.Holder<GetUserDepartmentResponse>
{
    public GetUserDepartmentResponseHolder()
    {
    }

    public GetUserDepartmentResponseHolder(GetUserDepartmentResponse value)
    {
        super(value);
    }
}
