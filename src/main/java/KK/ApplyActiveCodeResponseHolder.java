package KK;

/**
 * Carries an ApplyActiveCodeResponse back through an out parameter.
 */
public final class ApplyActiveCodeResponseHolder extends Ice.Holder<ApplyActiveCodeResponse>
{
    public ApplyActiveCodeResponseHolder()
    {
    }

    public ApplyActiveCodeResponseHolder(ApplyActiveCodeResponse value)
    {
        super(value);
    }
}
