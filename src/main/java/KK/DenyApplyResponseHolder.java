package KK;

/**
 * Carries a DenyApplyResponse back through an out parameter.
 */
public final class DenyApplyResponseHolder extends Ice.Holder<DenyApplyResponse>
{
    public DenyApplyResponseHolder()
    {
    }

    public DenyApplyResponseHolder(DenyApplyResponse value)
    {
        super(value);
    }
}
