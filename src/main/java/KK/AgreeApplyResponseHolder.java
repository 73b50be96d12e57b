package KK;

/**
 * Carries an AgreeApplyResponse back through an out parameter.
 */
public final class AgreeApplyResponseHolder extends Ice.Holder<AgreeApplyResponse>
{
    public AgreeApplyResponseHolder()
    {
    }

    public AgreeApplyResponseHolder(AgreeApplyResponse value)
    {
        super(value);
    }
}
