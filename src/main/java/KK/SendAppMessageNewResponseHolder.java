package KK;

/**
 * Carries a SendAppMessageNewResponse back through an out parameter.
 */
public final class SendAppMessageNewResponseHolder extends Ice.Holder<SendAppMessageNewResponse>
{
    public
    SendAppMessageNewResponseHolder()
    {
    }

    public
    SendAppMessageNewResponseHolder(SendAppMessageNewResponse value)
    {
        super(value);
    }
}
