package KK;

/**
 * Holds a GetVersionResponse returned through an out-parameter.
 */
public final class GetVersionResponseHolder extends Ice.Holder<GetVersionResponse>
{
    public GetVersionResponseHolder()
    {
    }

    public GetVersionResponseHolder(GetVersionResponse value)
    {
        super(value);
    }
}
