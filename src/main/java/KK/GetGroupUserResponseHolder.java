package KK;

/**
 * Holds a GetGroupUserResponse returned through an out-parameter.
 */
public final class GetGroupUserResponseHolder extends Ice.Holder<GetGroupUserResponse>
{
    public GetGroupUserResponseHolder()
    {
    }

    public GetGroupUserResponseHolder(GetGroupUserResponse value)
    {
        super(value);
    }
}
