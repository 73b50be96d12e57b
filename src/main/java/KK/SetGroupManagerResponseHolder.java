package KK;

/**
 * Carries a SetGroupManagerResponse back through an out parameter.
 */
public final class SetGroupManagerResponseHolder extends Ice.Holder<SetGroupManagerResponse>
{
    public
    SetGroupManagerResponseHolder()
    {
    }

    public
    SetGroupManagerResponseHolder(SetGroupManagerResponse value)
    {
        super(value);
    }
}
