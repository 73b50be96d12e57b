/*
 * Mutable box holding one CheckGroupMutedResponse, for Ice out parameters.
 */
package KK;

public final class CheckGroupMutedResponseHolder extends Ice.Holder<CheckGroupMutedResponse>
{
    public CheckGroupMutedResponseHolder()
    {
    }

    public CheckGroupMutedResponseHolder(CheckGroupMutedResponse value)
    {
        super(value);
    }
}
