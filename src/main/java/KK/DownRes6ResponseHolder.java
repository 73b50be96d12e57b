package KK;

/**
 * Carries a DownRes6Response back through an out parameter.
 */
public final class DownRes6ResponseHolder extends Ice.Holder<DownRes6Response>
{
    public DownRes6ResponseHolder()
    {
    }

    public DownRes6ResponseHolder(DownRes6Response value)
    {
        super(value);
    }
}
