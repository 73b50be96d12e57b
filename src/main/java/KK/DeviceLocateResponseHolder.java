package KK;

/**
 * Carries a DeviceLocateResponse back through an out parameter.
 */
public final class DeviceLocateResponseHolder extends Ice.Holder<DeviceLocateResponse>
{
    public DeviceLocateResponseHolder()
    {
    }

    public DeviceLocateResponseHolder(DeviceLocateResponse value)
    {
        super(value);
    }
}
