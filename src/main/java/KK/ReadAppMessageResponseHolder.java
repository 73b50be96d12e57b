package KK;

/**
 * Carries a ReadAppMessageResponse back through an out parameter.
 */
public final class ReadAppMessageResponseHolder extends Ice.Holder<ReadAppMessageResponse>
{
    public
    ReadAppMessageResponseHolder()
    {
    }

    public
    ReadAppMessageResponseHolder(ReadAppMessageResponse value)
    {
        super(value);
    }
}
