package KK;

/**
 * Carries a CheckVersionNewResponse back through an out parameter.
 */
public final class CheckVersionNewResponseHolder extends Ice.Holder<CheckVersionNewResponse>
{
    public CheckVersionNewResponseHolder()
    {
    }

    public CheckVersionNewResponseHolder(CheckVersionNewResponse value)
    {
        super(value);
    }
}
