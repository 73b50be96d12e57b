/*
 * Ice Holder wrapping a GetDeviceTokenResponse, used to pass one back through an out parameter.
 */
package KK;

import Ice.Holder;

public final class GetDeviceTokenResponseHolder extends Holder<GetDeviceTokenResponse>
{
    public GetDeviceTokenResponseHolder()
    {
    }

    public GetDeviceTokenResponseHolder(GetDeviceTokenResponse value)
    {
        super(value);
    }
}
