package KK;

/**
 * Carries an ApplyJoinGroupResponse back through an out parameter.
 */
public final class ApplyJoinGroupResponseHolder extends Ice.Holder<ApplyJoinGroupResponse>
{
    public ApplyJoinGroupResponseHolder()
    {
    }

    public ApplyJoinGroupResponseHolder(ApplyJoinGroupResponse value)
    {
        super(value);
    }
}
