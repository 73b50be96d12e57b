package KK;

/**
 * Carries a SyncOrgUserResponse back through an out parameter.
 */
public final class SyncOrgUserResponseHolder extends Ice.Holder<SyncOrgUserResponse>
{
    public
    SyncOrgUserResponseHolder()
    {
    }

    public
    SyncOrgUserResponseHolder(SyncOrgUserResponse value)
    {
        super(value);
    }
}
