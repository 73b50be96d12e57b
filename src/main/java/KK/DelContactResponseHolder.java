package KK;

/**
 * Carries a DelContactResponse back through an out parameter.
 */
public final class DelContactResponseHolder extends Ice.Holder<DelContactResponse>
{
    public DelContactResponseHolder()
    {
    }

    public DelContactResponseHolder(DelContactResponse value)
    {
        super(value);
    }
}
