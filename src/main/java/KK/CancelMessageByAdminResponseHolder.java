package KK;

/**
 * Carries a CancelMessageByAdminResponse back through an out parameter.
 */
public final class CancelMessageByAdminResponseHolder extends Ice.Holder<CancelMessageByAdminResponse>
{
    public CancelMessageByAdminResponseHolder()
    {
    }

    public CancelMessageByAdminResponseHolder(CancelMessageByAdminResponse value)
    {
        super(value);
    }
}
