package KK;

/**
 * Carries a ForbidAutoReplyResponse back through an out parameter.
 */
public final class ForbidAutoReplyResponseHolder extends Ice.Holder<ForbidAutoReplyResponse>
{
    public ForbidAutoReplyResponseHolder()
    {
    }

    public ForbidAutoReplyResponseHolder(ForbidAutoReplyResponse value)
    {
        super(value);
    }
}
