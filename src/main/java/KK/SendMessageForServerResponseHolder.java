package KK;

/**
 * Carries a SendMessageForServerResponse back through an out parameter.
 */
public final class SendMessageForServerResponseHolder extends Ice.Holder<SendMessageForServerResponse>
{
    public
    SendMessageForServerResponseHolder()
    {
    }

    public
    SendMessageForServerResponseHolder(SendMessageForServerResponse value)
    {
        super(value);
    }
}
