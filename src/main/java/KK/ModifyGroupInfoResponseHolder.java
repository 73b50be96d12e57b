package KK;

/**
 * Carries a ModifyGroupInfoResponse back through an out parameter.
 */
public final class ModifyGroupInfoResponseHolder extends Ice.Holder<ModifyGroupInfoResponse>
{
    public
    ModifyGroupInfoResponseHolder()
    {
    }

    public
    ModifyGroupInfoResponseHolder(ModifyGroupInfoResponse value)
    {
        super(value);
    }
}
