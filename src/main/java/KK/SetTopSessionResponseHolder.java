package KK;

/**
 * Carries a SetTopSessionResponse back through an out parameter.
 */
public final class SetTopSessionResponseHolder extends Ice.Holder<SetTopSessionResponse>
{
    public
    SetTopSessionResponseHolder()
    {
    }

    public
    SetTopSessionResponseHolder(SetTopSessionResponse value)
    {
        super(value);
    }
}
