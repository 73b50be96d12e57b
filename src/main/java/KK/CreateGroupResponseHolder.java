package KK;

/**
 * Carries a CreateGroupResponse back through an out parameter.
 */
public final class CreateGroupResponseHolder extends Ice.Holder<CreateGroupResponse>
{
    public CreateGroupResponseHolder()
    {
    }

    public CreateGroupResponseHolder(CreateGroupResponse value)
    {
        super(value);
    }
}
