package KK;

/**
 * Carries an AddGroupAdminResponse back through an out parameter.
 */
public final class AddGroupAdminResponseHolder extends Ice.Holder<AddGroupAdminResponse>
{
    public AddGroupAdminResponseHolder()
    {
    }

    public AddGroupAdminResponseHolder(AddGroupAdminResponse value)
    {
        super(value);
    }
}
