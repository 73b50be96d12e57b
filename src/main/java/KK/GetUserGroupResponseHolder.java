package KK;

/**
 * Holds a GetUserGroupResponse returned through an out-parameter.
 */
public final class GetUserGroupResponseHolder extends Ice.Holder<GetUserGroupResponse>
{
    public GetUserGroupResponseHolder()
    {
    }

    public GetUserGroupResponseHolder(GetUserGroupResponse value)
    {
        super(value);
    }
}
