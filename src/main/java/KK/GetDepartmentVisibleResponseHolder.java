package KK;

/**
 * Holds a GetDepartmentVisibleResponse returned through an out-parameter.
 */
public final class GetDepartmentVisibleResponseHolder extends Ice.Holder<GetDepartmentVisibleResponse>
{
    public GetDepartmentVisibleResponseHolder()
    {
    }

    public GetDepartmentVisibleResponseHolder(GetDepartmentVisibleResponse value)
    {
        super(value);
    }
}
