package KK;

/**
 * Carries a SearchGroupResponse back through an out parameter.
 */
public final class SearchGroupResponseHolder extends Ice.Holder<SearchGroupResponse>
{
    public
    SearchGroupResponseHolder()
    {
    }

    public
    SearchGroupResponseHolder(SearchGroupResponse value)
    {
        super(value);
    }
}
