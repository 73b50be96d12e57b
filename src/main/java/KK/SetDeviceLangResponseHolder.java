package KK;

/**
 * Carries a SetDeviceLangResponse back through an out parameter.
 */
public final class SetDeviceLangResponseHolder extends Ice.Holder<SetDeviceLangResponse>
{
    public
    SetDeviceLangResponseHolder()
    {
    }

    public
    SetDeviceLangResponseHolder(SetDeviceLangResponse value)
    {
        super(value);
    }
}
