package KK;

/**
 * Carries an AuthResponse back through an out parameter.
 */
public final class AuthResponseHolder extends Ice.Holder<AuthResponse>
{
    public AuthResponseHolder()
    {
    }

    public AuthResponseHolder(AuthResponse value)
    {
        super(value);
    }
}
