package KK;

/**
 * Carries a SwitchMessageOnResponse back through an out parameter.
 */
public final class SwitchMessageOnResponseHolder extends Ice.Holder<SwitchMessageOnResponse>
{
    public
    SwitchMessageOnResponseHolder()
    {
    }

    public
    SwitchMessageOnResponseHolder(SwitchMessageOnResponse value)
    {
        super(value);
    }
}
