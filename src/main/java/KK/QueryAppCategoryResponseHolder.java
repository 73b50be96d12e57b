package KK;

/**
 * Carries a QueryAppCategoryResponse back through an out parameter.
 */
public final class QueryAppCategoryResponseHolder extends Ice.Holder<QueryAppCategoryResponse>
{
    public
    QueryAppCategoryResponseHolder()
    {
    }

    public
    QueryAppCategoryResponseHolder(QueryAppCategoryResponse value)
    {
        super(value);
    }
}
