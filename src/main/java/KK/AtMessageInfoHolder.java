/*
 * Wraps one AtMessageInfo in an Ice.Holder so that a call can hand a value back through a
 * parameter.
 */
package KK;

public final class AtMessageInfoHolder extends Ice.Holder<AtMessageInfo>
{
    public AtMessageInfoHolder()
    {
    }

    public AtMessageInfoHolder(AtMessageInfo value)
    {
        super(value);
    }
}
