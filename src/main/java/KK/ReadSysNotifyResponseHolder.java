package KK;

/**
 * Carries a ReadSysNotifyResponse back through an out parameter.
 */
public final class ReadSysNotifyResponseHolder extends Ice.Holder<ReadSysNotifyResponse>
{
    public
    ReadSysNotifyResponseHolder()
    {
    }

    public
    ReadSysNotifyResponseHolder(ReadSysNotifyResponse value)
    {
        super(value);
    }
}
