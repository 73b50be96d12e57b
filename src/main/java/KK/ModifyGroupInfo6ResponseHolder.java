package KK;

/**
 * Carries a ModifyGroupInfo6Response back through an out parameter.
 */
public final class ModifyGroupInfo6ResponseHolder extends Ice.Holder<ModifyGroupInfo6Response>
{
    public
    ModifyGroupInfo6ResponseHolder()
    {
    }

    public
    ModifyGroupInfo6ResponseHolder(ModifyGroupInfo6Response value)
    {
        super(value);
    }
}
