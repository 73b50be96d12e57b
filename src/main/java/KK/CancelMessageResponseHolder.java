package KK;

/**
 * Carries a CancelMessageResponse back through an out parameter.
 */
public final class CancelMessageResponseHolder extends Ice.Holder<CancelMessageResponse>
{
    public CancelMessageResponseHolder()
    {
    }

    public CancelMessageResponseHolder(CancelMessageResponse value)
    {
        super(value);
    }
}
