package KK;

/**
 * Carries an AddContactResponse back through an out parameter.
 */
public final class AddContactResponseHolder extends Ice.Holder<AddContactResponse>
{
    public AddContactResponseHolder()
    {
    }

    public AddContactResponseHolder(AddContactResponse value)
    {
        super(value);
    }
}
