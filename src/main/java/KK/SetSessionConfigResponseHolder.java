package KK;

/**
 * Carries a SetSessionConfigResponse back through an out parameter.
 */
public final class SetSessionConfigResponseHolder extends Ice.Holder<SetSessionConfigResponse>
{
    public
    SetSessionConfigResponseHolder()
    {
    }

    public
    SetSessionConfigResponseHolder(SetSessionConfigResponse value)
    {
        super(value);
    }
}
