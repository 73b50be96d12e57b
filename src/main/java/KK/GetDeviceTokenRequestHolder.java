/*
 * Ice Holder wrapping a GetDeviceTokenRequest, used to pass one back through an out parameter.
 */
package KK;

import Ice.Holder;

public final class GetDeviceTokenRequestHolder extends Holder<GetDeviceTokenRequest>
{
    public GetDeviceTokenRequestHolder()
    {
    }

    public GetDeviceTokenRequestHolder(GetDeviceTokenRequest value)
    {
        super(value);
    }
}
