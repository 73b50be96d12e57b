package KK;

/**
 * Carries an AddUserActionLogResponse back through an out parameter.
 */
public final class AddUserActionLogResponseHolder extends Ice.Holder<AddUserActionLogResponse>
{
    public AddUserActionLogResponseHolder()
    {
    }

    public AddUserActionLogResponseHolder(AddUserActionLogResponse value)
    {
        super(value);
    }
}
