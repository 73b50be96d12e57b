package KK;

/**
 * Carries a QueryAppPackageResponse back through an out parameter.
 */
public final class QueryAppPackageResponseHolder extends Ice.Holder<QueryAppPackageResponse>
{
    public
    QueryAppPackageResponseHolder()
    {
    }

    public
    QueryAppPackageResponseHolder(QueryAppPackageResponse value)
    {
        super(value);
    }
}
