package KK;

/**
 * Carries a LoginResponse back through an out parameter.
 */
public final class LoginResponseHolder extends Ice.Holder<LoginResponse>
{
    public
    LoginResponseHolder()
    {
    }

    public
    LoginResponseHolder(LoginResponse value)
    {
        super(value);
    }
}
