/*
 * Wraps one GetGroupMutedRequest in an Ice holder so it can serve as an out parameter.
 */
package KK;

public final class GetGroupMutedRequestHolder extends Ice.Holder<GetGroupMutedRequest>
{
    public
    GetGroupMutedRequestHolder()
    {
    }

    public
    GetGroupMutedRequestHolder(GetGroupMutedRequest value)
    {
        super(value);
    }
}
