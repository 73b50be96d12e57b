package KK;

/**
 * Carries a QueryUserInfoResponse back through an out parameter.
 */
public final class QueryUserInfoResponseHolder extends Ice.Holder<QueryUserInfoResponse>
{
    public
    QueryUserInfoResponseHolder()
    {
    }

    public
    QueryUserInfoResponseHolder(QueryUserInfoResponse value)
    {
        super(value);
    }
}
