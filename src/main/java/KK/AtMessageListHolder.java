/*
 * Wraps an AtMessageInfo array in an Ice.Holder so that a call can return it through a parameter.
 */
package KK;

public final class AtMessageListHolder extends Ice.Holder<AtMessageInfo[]>
{
    public AtMessageListHolder()
    {
    }

    public AtMessageListHolder(AtMessageInfo[] value)
    {
        super(value);
    }
}
