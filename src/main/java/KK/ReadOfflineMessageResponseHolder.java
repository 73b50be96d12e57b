package KK;

/**
 * Carries a ReadOfflineMessageResponse back through an out parameter.
 */
public final class ReadOfflineMessageResponseHolder extends Ice.Holder<ReadOfflineMessageResponse>
{
    public
    ReadOfflineMessageResponseHolder()
    {
    }

    public
    ReadOfflineMessageResponseHolder(ReadOfflineMessageResponse value)
    {
        super(value);
    }
}
