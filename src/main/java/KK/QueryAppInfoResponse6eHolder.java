package KK;

/**
 * Carries a QueryAppInfoResponse6e back through an out parameter.
 */
public final class QueryAppInfoResponse6eHolder extends Ice.Holder<QueryAppInfoResponse6e>
{
    public
    QueryAppInfoResponse6eHolder()
    {
    }

    public
    QueryAppInfoResponse6eHolder(QueryAppInfoResponse6e value)
    {
        super(value);
    }
}
