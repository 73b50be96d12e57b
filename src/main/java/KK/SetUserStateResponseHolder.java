package KK;

/**
 * Carries a SetUserStateResponse back through an out parameter.
 */
public final class SetUserStateResponseHolder extends Ice.Holder<SetUserStateResponse>
{
    public
    SetUserStateResponseHolder()
    {
    }

    public
    SetUserStateResponseHolder(SetUserStateResponse value)
    {
        super(value);
    }
}
