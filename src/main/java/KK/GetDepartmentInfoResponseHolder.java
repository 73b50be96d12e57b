package KK;

/**
 * Holds a GetDepartmentInfoResponse returned through an out-parameter.
 */
public final class GetDepartmentInfoResponseHolder extends Ice.Holder<GetDepartmentInfoResponse>
{
    public GetDepartmentInfoResponseHolder()
    {
    }

    public GetDepartmentInfoResponseHolder(GetDepartmentInfoResponse value)
    {
        super(value);
    }
}
