package KK;

/**
 * Holds a GetMessageReportResponse6 returned through an out-parameter.
 */
public final class GetMessageReportResponse6Holder extends Ice.Holder<GetMessageReportResponse6>
{
    public GetMessageReportResponse6Holder()
    {
    }

    public GetMessageReportResponse6Holder(GetMessageReportResponse6 value)
    {
        super(value);
    }
}
