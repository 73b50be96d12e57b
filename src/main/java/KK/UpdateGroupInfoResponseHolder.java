package KK;

/**
 * Carries a UpdateGroupInfoResponse back through an out parameter.
 */
public final class UpdateGroupInfoResponseHolder extends Ice.Holder<UpdateGroupInfoResponse>
{
    public
    UpdateGroupInfoResponseHolder()
    {
    }

    public
    UpdateGroupInfoResponseHolder(UpdateGroupInfoResponse value)
    {
        super(value);
    }
}
