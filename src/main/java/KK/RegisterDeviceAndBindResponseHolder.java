package KK;

/**
 * Carries a RegisterDeviceAndBindResponse back through an out parameter.
 */
public final class RegisterDeviceAndBindResponseHolder extends Ice.Holder<RegisterDeviceAndBindResponse>
{
    public
    RegisterDeviceAndBindResponseHolder()
    {
    }

    public
    RegisterDeviceAndBindResponseHolder(RegisterDeviceAndBindResponse value)
    {
        super(value);
    }
}
