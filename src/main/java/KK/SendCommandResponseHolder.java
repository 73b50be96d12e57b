package KK;

/**
 * Carries a SendCommandResponse back through an out parameter.
 */
public final class SendCommandResponseHolder extends Ice.Holder<SendCommandResponse>
{
    public
    SendCommandResponseHolder()
    {
    }

    public
    SendCommandResponseHolder(SendCommandResponse value)
    {
        super(value);
    }
}
