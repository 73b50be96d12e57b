package KK;

/**
 * Holds a GetMessageReportResponse returned through an out-parameter.
 */
public final class GetMessageReportResponseHolder extends Ice.Holder<GetMessageReportResponse>
{
    public GetMessageReportResponseHolder()
    {
    }

    public GetMessageReportResponseHolder(GetMessageReportResponse value)
    {
        super(value);
    }
}
