package KK;

/**
 * Carries a DeleteGroupMemberResponse back through an out parameter.
 */
public final class DeleteGroupMemberResponseHolder extends Ice.Holder<DeleteGroupMemberResponse>
{
    public DeleteGroupMemberResponseHolder()
    {
    }

    public DeleteGroupMemberResponseHolder(DeleteGroupMemberResponse value)
    {
        super(value);
    }
}
