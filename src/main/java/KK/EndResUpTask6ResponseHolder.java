package KK;

/**
 * Carries an EndResUpTask6Response back through an out parameter.
 */
public final class EndResUpTask6ResponseHolder extends Ice.Holder<EndResUpTask6Response>
{
    public EndResUpTask6ResponseHolder()
    {
    }

    public EndResUpTask6ResponseHolder(EndResUpTask6Response value)
    {
        super(value);
    }
}
