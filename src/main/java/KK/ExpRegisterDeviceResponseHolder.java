package KK;

/**
 * Carries an ExpRegisterDeviceResponse back through an out parameter.
 */
public final class ExpRegisterDeviceResponseHolder extends Ice.Holder<ExpRegisterDeviceResponse>
{
    public ExpRegisterDeviceResponseHolder()
    {
    }

    public ExpRegisterDeviceResponseHolder(ExpRegisterDeviceResponse value)
    {
        super(value);
    }
}
