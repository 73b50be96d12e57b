package KK;

/**
 * Holds a GetSystemConfigResponse returned through an out-parameter.
 */
public final class GetSystemConfigResponseHolder extends Ice.Holder<GetSystemConfigResponse>
{
    public GetSystemConfigResponseHolder()
    {
    }

    public GetSystemConfigResponseHolder(GetSystemConfigResponse value)
    {
        super(value);
    }
}
