package KK;

/**
 * Carries an EndResDownTask6Response back through an out parameter.
 */
public final class EndResDownTask6ResponseHolder extends Ice.Holder<EndResDownTask6Response>
{
    public EndResDownTask6ResponseHolder()
    {
    }

    public EndResDownTask6ResponseHolder(EndResDownTask6Response value)
    {
        super(value);
    }
}
