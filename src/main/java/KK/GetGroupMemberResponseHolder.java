package KK;

/**
 * Holds a GetGroupMemberResponse returned through an out-parameter.
 */
public final class GetGroupMemberResponseHolder extends Ice.Holder<GetGroupMemberResponse>
{
    public GetGroupMemberResponseHolder()
    {
    }

    public GetGroupMemberResponseHolder(GetGroupMemberResponse value)
    {
        super(value);
    }
}
