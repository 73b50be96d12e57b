package KK;

/**
 * Carries an AddGroupMemberResponse back through an out parameter.
 */
public final class AddGroupMemberResponseHolder extends Ice.Holder<AddGroupMemberResponse>
{
    public AddGroupMemberResponseHolder()
    {
    }

    public AddGroupMemberResponseHolder(AddGroupMemberResponse value)
    {
        super(value);
    }
}
