package KK;

/**
 * Carries a ReadSessionMessageResponse back through an out parameter.
 */
public final class ReadSessionMessageResponseHolder extends Ice.Holder<ReadSessionMessageResponse>
{
    public
    ReadSessionMessageResponseHolder()
    {
    }

    public
    ReadSessionMessageResponseHolder(ReadSessionMessageResponse value)
    {
        super(value);
    }
}
