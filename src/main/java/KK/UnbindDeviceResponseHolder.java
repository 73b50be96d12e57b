package KK;

/**
 * Carries a UnbindDeviceResponse back through an out parameter.
 */
public final class UnbindDeviceResponseHolder extends Ice.Holder<UnbindDeviceResponse>
{
    public
    UnbindDeviceResponseHolder()
    {
    }

    public
    UnbindDeviceResponseHolder(UnbindDeviceResponse value)
    {
        super(value);
    }
}
