/*
 * Wraps a ConsoleCancelMessageResponse in an Ice.Holder so a call can hand it back through a
 * parameter.
 */
package KK;

public final class ConsoleCancelMessageResponseHolder extends Ice.Holder<ConsoleCancelMessageResponse>
{
    public
    ConsoleCancelMessageResponseHolder()
    {
    }

    public
    ConsoleCancelMessageResponseHolder(ConsoleCancelMessageResponse value)
    {
        super(value);
    }
}
