package KK;

/**
 * Holds a GetDeviceState6Response returned through an out-parameter.
 */
public final class GetDeviceState6ResponseHolder extends Ice.Holder<GetDeviceState6Response>
{
    public GetDeviceState6ResponseHolder()
    {
    }

    public GetDeviceState6ResponseHolder(GetDeviceState6Response value)
    {
        super(value);
    }
}
