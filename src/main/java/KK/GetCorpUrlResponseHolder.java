package KK;

/**
 * Holds a GetCorpUrlResponse returned through an out-parameter.
 */
public final class GetCorpUrlResponseHolder extends Ice.Holder<GetCorpUrlResponse>
{
    public GetCorpUrlResponseHolder()
    {
    }

    public GetCorpUrlResponseHolder(GetCorpUrlResponse value)
    {
        super(value);
    }
}
