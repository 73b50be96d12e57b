package KK;

/**
 * Carries a SetDeviceEraseBitResponse back through an out parameter.
 */
public final class SetDeviceEraseBitResponseHolder extends Ice.Holder<SetDeviceEraseBitResponse>
{
    public
    SetDeviceEraseBitResponseHolder()
    {
    }

    public
    SetDeviceEraseBitResponseHolder(SetDeviceEraseBitResponse value)
    {
        super(value);
    }
}
