package KK;

/**
 * Carries a UserJoinGroupResponse back through an out parameter.
 */
public final class UserJoinGroupResponseHolder extends Ice.Holder<UserJoinGroupResponse>
{
    public
    UserJoinGroupResponseHolder()
    {
    }

    public
    UserJoinGroupResponseHolder(UserJoinGroupResponse value)
    {
        super(value);
    }
}
