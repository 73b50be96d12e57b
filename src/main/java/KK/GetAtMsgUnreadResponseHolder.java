/*
 * Wraps a GetAtMsgUnreadResponse so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetAtMsgUnreadResponseHolder extends Ice.Holder<GetAtMsgUnreadResponse>
{
    public GetAtMsgUnreadResponseHolder()
    {
    }

    public GetAtMsgUnreadResponseHolder(GetAtMsgUnreadResponse value)
    {
        super(value);
    }
}
