package KK;

/**
 * Holds a GetUserGroup6Response returned through an out-parameter.
 */
public final class GetUserGroup6ResponseHolder extends Ice.Holder<GetUserGroup6Response>
{
    public GetUserGroup6ResponseHolder()
    {
    }

    public GetUserGroup6ResponseHolder(GetUserGroup6Response value)
    {
        super(value);
    }
}
