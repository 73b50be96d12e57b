package KK;

/**
 * Carries a PushAppMessageResponse back through an out parameter.
 */
public final class PushAppMessageResponseHolder extends Ice.Holder<PushAppMessageResponse>
{
    public
    PushAppMessageResponseHolder()
    {
    }

    public
    PushAppMessageResponseHolder(PushAppMessageResponse value)
    {
        super(value);
    }
}
