package KK;

/**
 * Carries a DeleteGroupResponse back through an out parameter.
 */
public final class DeleteGroupResponseHolder extends Ice.Holder<DeleteGroupResponse>
{
    public DeleteGroupResponseHolder()
    {
    }

    public DeleteGroupResponseHolder(DeleteGroupResponse value)
    {
        super(value);
    }
}
