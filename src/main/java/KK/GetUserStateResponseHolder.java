package KK;

/**
 * Holds a GetUserStateResponse returned through an out-parameter.
 */
public final class GetUserStateResponseHolder extends Ice.Holder<GetUserStateResponse>
{
    public GetUserStateResponseHolder()
    {
    }

    public GetUserStateResponseHolder(GetUserStateResponse value)
    {
        super(value);
    }
}
