package KK;

/**
 * Carries a DeleteSysNofiyResponse back through an out parameter.
 */
public final class DeleteSysNofiyResponseHolder extends Ice.Holder<DeleteSysNofiyResponse>
{
    public DeleteSysNofiyResponseHolder()
    {
    }

    public DeleteSysNofiyResponseHolder(DeleteSysNofiyResponse value)
    {
        super(value);
    }
}
