package KK;

/**
 * Carries a SendGroupMsg6eResponse back through an out parameter.
 */
public final class SendGroupMsg6eResponseHolder extends Ice.Holder<SendGroupMsg6eResponse>
{
    public
    SendGroupMsg6eResponseHolder()
    {
    }

    public
    SendGroupMsg6eResponseHolder(SendGroupMsg6eResponse value)
    {
        super(value);
    }
}
