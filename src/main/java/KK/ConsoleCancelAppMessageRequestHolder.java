/*
 * Wraps a ConsoleCancelAppMessageRequest in an Ice.Holder so a call can hand it back through a
 * parameter.
 */
package KK;

public final class ConsoleCancelAppMessageRequestHolder extends Ice.Holder<ConsoleCancelAppMessageRequest>
{
    public
    ConsoleCancelAppMessageRequestHolder()
    {
    }

    public
    ConsoleCancelAppMessageRequestHolder(ConsoleCancelAppMessageRequest value)
    {
        super(value);
    }
}
