package KK;

/**
 * Carries a LockUserResponse back through an out parameter.
 */
public final class LockUserResponseHolder extends Ice.Holder<LockUserResponse>
{
    public
    LockUserResponseHolder()
    {
    }

    public
    LockUserResponseHolder(LockUserResponse value)
    {
        super(value);
    }
}
