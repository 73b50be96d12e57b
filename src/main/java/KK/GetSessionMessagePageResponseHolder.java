package KK;

/**
 * Holds a GetSessionMessagePageResponse returned through an out-parameter.
 */
public final class GetSessionMessagePageResponseHolder extends Ice.Holder<GetSessionMessagePageResponse>
{
    public GetSessionMessagePageResponseHolder()
    {
    }

    public GetSessionMessagePageResponseHolder(GetSessionMessagePageResponse value)
    {
        super(value);
    }
}
