package KK;

/**
 * Carries a CreateResDownTask6Response back through an out parameter.
 */
public final class CreateResDownTask6ResponseHolder extends Ice.Holder<CreateResDownTask6Response>
{
    public CreateResDownTask6ResponseHolder()
    {
    }

    public CreateResDownTask6ResponseHolder(CreateResDownTask6Response value)
    {
        super(value);
    }
}
