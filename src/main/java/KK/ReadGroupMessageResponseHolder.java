package KK;

/**
 * Carries a ReadGroupMessageResponse back through an out parameter.
 */
public final class ReadGroupMessageResponseHolder extends Ice.Holder<ReadGroupMessageResponse>
{
    public
    ReadGroupMessageResponseHolder()
    {
    }

    public
    ReadGroupMessageResponseHolder(ReadGroupMessageResponse value)
    {
        super(value);
    }
}
