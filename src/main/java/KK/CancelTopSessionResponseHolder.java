package KK;

/**
 * Carries a CancelTopSessionResponse back through an out parameter.
 */
public final class CancelTopSessionResponseHolder extends Ice.Holder<CancelTopSessionResponse>
{
    public CancelTopSessionResponseHolder()
    {
    }

    public CancelTopSessionResponseHolder(CancelTopSessionResponse value)
    {
        super(value);
    }
}
