package KK;

/**
 * Holds a GetCorpInfoNewResponse returned through an out-parameter.
 */
public final class GetCorpInfoNewResponseHolder extends Ice.Holder<GetCorpInfoNewResponse>
{
    public GetCorpInfoNewResponseHolder()
    {
    }

    public GetCorpInfoNewResponseHolder(GetCorpInfoNewResponse value)
    {
        super(value);
    }
}
