package KK;

/**
 * Carries a UserQuitGroupResponse back through an out parameter.
 */
public final class UserQuitGroupResponseHolder extends Ice.Holder<UserQuitGroupResponse>
{
    public
    UserQuitGroupResponseHolder()
    {
    }

    public
    UserQuitGroupResponseHolder(UserQuitGroupResponse value)
    {
        super(value);
    }
}
