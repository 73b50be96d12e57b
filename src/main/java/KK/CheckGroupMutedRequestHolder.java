/*
 * Mutable box holding one CheckGroupMutedRequest, for Ice out parameters.
 */
package KK;

public final class CheckGroupMutedRequestHolder extends Ice.Holder<CheckGroupMutedRequest>
{
    public CheckGroupMutedRequestHolder()
    {
    }

    public CheckGroupMutedRequestHolder(CheckGroupMutedRequest value)
    {
        super(value);
    }
}
