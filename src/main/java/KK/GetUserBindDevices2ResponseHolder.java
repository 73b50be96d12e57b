package KK;

/**
 * Holds a GetUserBindDevices2Response returned through an out-parameter.
 */
public final class GetUserBindDevices2ResponseHolder extends Ice.Holder<GetUserBindDevices2Response>
{
    public GetUserBindDevices2ResponseHolder()
    {
    }

    public GetUserBindDevices2ResponseHolder(GetUserBindDevices2Response value)
    {
        super(value);
    }
}
