package KK;

/**
 * Holds a GetDeviceInfoResponse returned through an out-parameter.
 */
public final class GetDeviceInfoResponseHolder extends Ice.Holder<GetDeviceInfoResponse>
{
    public GetDeviceInfoResponseHolder()
    {
    }

    public GetDeviceInfoResponseHolder(GetDeviceInfoResponse value)
    {
        super(value);
    }
}
