package KK;

/**
 * Carries a SetApnsTokenResponse back through an out parameter.
 */
public final class SetApnsTokenResponseHolder extends Ice.Holder<SetApnsTokenResponse>
{
    public
    SetApnsTokenResponseHolder()
    {
    }

    public
    SetApnsTokenResponseHolder(SetApnsTokenResponse value)
    {
        super(value);
    }
}
