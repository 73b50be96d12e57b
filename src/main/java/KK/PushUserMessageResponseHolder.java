package KK;

/**
 * Carries a PushUserMessageResponse back through an out parameter.
 */
public final class PushUserMessageResponseHolder extends Ice.Holder<PushUserMessageResponse>
{
    public
    PushUserMessageResponseHolder()
    {
    }

    public
    PushUserMessageResponseHolder(PushUserMessageResponse value)
    {
        super(value);
    }
}
