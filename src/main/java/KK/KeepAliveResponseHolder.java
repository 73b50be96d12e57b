package KK;

/**
 * Carries a KeepAliveResponse back through an out parameter.
 */
public final class KeepAliveResponseHolder extends Ice.Holder<KeepAliveResponse>
{
    public
    KeepAliveResponseHolder()
    {
    }

    public
    KeepAliveResponseHolder(KeepAliveResponse value)
    {
        super(value);
    }
}
