package KK;

/**
 * Carries a QueryUserInfoResponse6 back through an out parameter.
 */
public final class QueryUserInfoResponse6Holder extends Ice.Holder<QueryUserInfoResponse6>
{
    public
    QueryUserInfoResponse6Holder()
    {
    }

    public
    QueryUserInfoResponse6Holder(QueryUserInfoResponse6 value)
    {
        super(value);
    }
}
