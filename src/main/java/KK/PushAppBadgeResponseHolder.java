package KK;

/**
 * Carries a PushAppBadgeResponse back through an out parameter.
 */
public final class PushAppBadgeResponseHolder extends Ice.Holder<PushAppBadgeResponse>
{
    public
    PushAppBadgeResponseHolder()
    {
    }

    public
    PushAppBadgeResponseHolder(PushAppBadgeResponse value)
    {
        super(value);
    }
}
