package KK;

/**
 * Carries a CancelGroupAdminResponse back through an out parameter.
 */
public final class CancelGroupAdminResponseHolder extends Ice.Holder<CancelGroupAdminResponse>
{
    public CancelGroupAdminResponseHolder()
    {
    }

    public CancelGroupAdminResponseHolder(CancelGroupAdminResponse value)
    {
        super(value);
    }
}
