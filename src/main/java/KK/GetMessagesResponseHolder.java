/*
 * Ice holder that wraps a GetMessagesResponse so one can be passed back as an out parameter.
 */
package KK;

import Ice.Holder;

public final class GetMessagesResponseHolder extends Holder<GetMessagesResponse>
{
    public GetMessagesResponseHolder()
    {
    }

    public GetMessagesResponseHolder(GetMessagesResponse value)
    {
        super(value);
    }
}
