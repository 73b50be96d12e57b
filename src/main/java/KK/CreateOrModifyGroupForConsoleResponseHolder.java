package KK;

/**
 * Carries a CreateOrModifyGroupForConsoleResponse back through an out parameter.
 */
public final class CreateOrModifyGroupForConsoleResponseHolder extends Ice.Holder<CreateOrModifyGroupForConsoleResponse>
{
    public CreateOrModifyGroupForConsoleResponseHolder()
    {
    }

    public CreateOrModifyGroupForConsoleResponseHolder(CreateOrModifyGroupForConsoleResponse value)
    {
        super(value);
    }
}
