package KK;

/**
 * Carries a ClearSysNofiyResponse back through an out parameter.
 */
public final class ClearSysNofiyResponseHolder extends Ice.Holder<ClearSysNofiyResponse>
{
    public ClearSysNofiyResponseHolder()
    {
    }

    public ClearSysNofiyResponseHolder(ClearSysNofiyResponse value)
    {
        super(value);
    }
}
