package KK;

/**
 * Carries a SetUserConfigResponse back through an out parameter.
 */
public final class SetUserConfigResponseHolder extends Ice.Holder<SetUserConfigResponse>
{
    public
    SetUserConfigResponseHolder()
    {
    }

    public
    SetUserConfigResponseHolder(SetUserConfigResponse value)
    {
        super(value);
    }
}
