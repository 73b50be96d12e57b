package KK;

/**
 * Carries a CreateResUpTask6Response back through an out parameter.
 */
public final class CreateResUpTask6ResponseHolder extends Ice.Holder<CreateResUpTask6Response>
{
    public CreateResUpTask6ResponseHolder()
    {
    }

    public CreateResUpTask6ResponseHolder(CreateResUpTask6Response value)
    {
        super(value);
    }
}
