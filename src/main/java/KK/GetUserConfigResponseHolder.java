package KK;

/**
 * Holds a GetUserConfigResponse returned through an out-parameter.
 */
public final class GetUserConfigResponseHolder extends Ice.Holder<GetUserConfigResponse>
{
    public GetUserConfigResponseHolder()
    {
    }

    public GetUserConfigResponseHolder(GetUserConfigResponse value)
    {
        super(value);
    }
}
