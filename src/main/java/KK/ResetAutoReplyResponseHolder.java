package KK;

/**
 * Carries a ResetAutoReplyResponse back through an out parameter.
 */
public final class ResetAutoReplyResponseHolder extends Ice.Holder<ResetAutoReplyResponse>
{
    public
    ResetAutoReplyResponseHolder()
    {
    }

    public
    ResetAutoReplyResponseHolder(ResetAutoReplyResponse value)
    {
        super(value);
    }
}
