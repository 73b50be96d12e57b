package KK;

/**
 * Carries a UpRes6Response back through an out parameter.
 */
public final class UpRes6ResponseHolder extends Ice.Holder<UpRes6Response>
{
    public
    UpRes6ResponseHolder()
    {
    }

    public
    UpRes6ResponseHolder(UpRes6Response value)
    {
        super(value);
    }
}
