package KK;

/**
 * Carries a FingerprintSignResponse back through an out parameter.
 */
public final class FingerprintSignResponseHolder extends Ice.Holder<FingerprintSignResponse>
{
    public FingerprintSignResponseHolder()
    {
    }

    public FingerprintSignResponseHolder(FingerprintSignResponse value)
    {
        super(value);
    }
}
