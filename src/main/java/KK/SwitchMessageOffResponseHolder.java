package KK;

/**
 * Carries a SwitchMessageOffResponse back through an out parameter.
 */
public final class SwitchMessageOffResponseHolder extends Ice.Holder<SwitchMessageOffResponse>
{
    public
    SwitchMessageOffResponseHolder()
    {
    }

    public
    SwitchMessageOffResponseHolder(SwitchMessageOffResponse value)
    {
        super(value);
    }
}
