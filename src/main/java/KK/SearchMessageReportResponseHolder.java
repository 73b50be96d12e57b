package KK;

/**
 * Carries a SearchMessageReportResponse back through an out parameter.
 */
public final class SearchMessageReportResponseHolder extends Ice.Holder<SearchMessageReportResponse>
{
    public
    SearchMessageReportResponseHolder()
    {
    }

    public
    SearchMessageReportResponseHolder(SearchMessageReportResponse value)
    {
        super(value);
    }
}
