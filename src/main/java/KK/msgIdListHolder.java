/*
 * Holds one int[] value; the no-argument constructor leaves it unset.
 */
package KK;

public final class msgIdListHolder extends Ice.Holder<int[]>
{
    public msgIdListHolder()
    {
    }

    public msgIdListHolder(int[] value)
    {
        super(value);
    }
}
