package KK;

/**
 * Carries a SendAppMessageResponse back through an out parameter.
 */
public final class SendAppMessageResponseHolder extends Ice.Holder<SendAppMessageResponse>
{
    public
    SendAppMessageResponseHolder()
    {
    }

    public
    SendAppMessageResponseHolder(SendAppMessageResponse value)
    {
        super(value);
    }
}
