package KK;

/**
 * Holds a GetSessionConfigResponse returned through an out-parameter.
 */
public final class GetSessionConfigResponseHolder extends Ice.Holder<GetSessionConfigResponse>
{
    public GetSessionConfigResponseHolder()
    {
    }

    public GetSessionConfigResponseHolder(GetSessionConfigResponse value)
    {
        super(value);
    }
}
