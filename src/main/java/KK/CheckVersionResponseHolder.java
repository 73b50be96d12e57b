package KK;

/**
 * Carries a CheckVersionResponse back through an out parameter.
 */
public final class CheckVersionResponseHolder extends Ice.Holder<CheckVersionResponse>
{
    public CheckVersionResponseHolder()
    {
    }

    public CheckVersionResponseHolder(CheckVersionResponse value)
    {
        super(value);
    }
}
