package KK;

/**
 * Carries a LogoutResponse back through an out parameter.
 */
public final class LogoutResponseHolder extends Ice.Holder<LogoutResponse>
{
    public
    LogoutResponseHolder()
    {
    }

    public
    LogoutResponseHolder(LogoutResponse value)
    {
        super(value);
    }
}
