/*
 * Wraps one GetGroupMutedResponse in an Ice holder so it can serve as an out parameter.
 */
package KK;

public final class GetGroupMutedResponseHolder extends Ice.Holder<GetGroupMutedResponse>
{
    public
    GetGroupMutedResponseHolder()
    {
    }

    public
    GetGroupMutedResponseHolder(GetGroupMutedResponse value)
    {
        super(value);
    }
}
