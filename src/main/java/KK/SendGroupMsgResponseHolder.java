package KK;

/**
 * Carries a SendGroupMsgResponse back through an out parameter.
 */
public final class SendGroupMsgResponseHolder extends Ice.Holder<SendGroupMsgResponse>
{
    public
    SendGroupMsgResponseHolder()
    {
    }

    public
    SendGroupMsgResponseHolder(SendGroupMsgResponse value)
    {
        super(value);
    }
}
