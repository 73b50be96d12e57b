package KK;

/**
 * Holds a GetDeviceBindUsersResponse returned through an out-parameter.
 */
public final class GetDeviceBindUsersResponseHolder extends Ice.Holder<GetDeviceBindUsersResponse>
{
    public GetDeviceBindUsersResponseHolder()
    {
    }

    public GetDeviceBindUsersResponseHolder(GetDeviceBindUsersResponse value)
    {
        super(value);
    }
}
