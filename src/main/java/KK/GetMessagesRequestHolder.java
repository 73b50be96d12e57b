/*
 * Wraps a GetMessagesRequest in an Ice.Holder so a call can set or replace the value its caller
 * passed.
 */
package KK;

public final class GetMessagesRequestHolder extends Ice.Holder<GetMessagesRequest>
{
    public GetMessagesRequestHolder()
    {
    }

    public GetMessagesRequestHolder(GetMessagesRequest value)
    {
        super(value);
    }
}
