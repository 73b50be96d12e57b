package KK;

/**
 * Holds a GetSessionMemberResponse returned through an out-parameter.
 */
public final class GetSessionMemberResponseHolder extends Ice.Holder<GetSessionMemberResponse>
{
    public GetSessionMemberResponseHolder()
    {
    }

    public GetSessionMemberResponseHolder(GetSessionMemberResponse value)
    {
        super(value);
    }
}
