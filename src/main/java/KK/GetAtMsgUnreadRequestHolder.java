/*
 * Wraps a GetAtMsgUnreadRequest so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetAtMsgUnreadRequestHolder extends Ice.Holder<GetAtMsgUnreadRequest>
{
    public GetAtMsgUnreadRequestHolder()
    {
    }

    public GetAtMsgUnreadRequestHolder(GetAtMsgUnreadRequest value)
    {
        super(value);
    }
}
