/*
 * Wraps a ConsoleCancelMessageRequest in an Ice.Holder so a call can hand it back through a
 * parameter.
 */
package KK;

public final class ConsoleCancelMessageRequestHolder extends Ice.Holder<ConsoleCancelMessageRequest>
{
    public
    ConsoleCancelMessageRequestHolder()
    {
    }

    public
    ConsoleCancelMessageRequestHolder(ConsoleCancelMessageRequest value)
    {
        super(value);
    }
}
