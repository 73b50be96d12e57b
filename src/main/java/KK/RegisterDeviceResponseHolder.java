package KK;

/**
 * Carries a RegisterDeviceResponse back through an out parameter.
 */
public final class RegisterDeviceResponseHolder extends Ice.Holder<RegisterDeviceResponse>
{
    public
    RegisterDeviceResponseHolder()
    {
    }

    public
    RegisterDeviceResponseHolder(RegisterDeviceResponse value)
    {
        super(value);
    }
}
