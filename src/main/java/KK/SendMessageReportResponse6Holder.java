package KK;

/**
 * Carries a SendMessageReportResponse6 back through an out parameter.
 */
public final class SendMessageReportResponse6Holder extends Ice.Holder<SendMessageReportResponse6>
{
    public
    SendMessageReportResponse6Holder()
    {
    }

    public
    SendMessageReportResponse6Holder(SendMessageReportResponse6 value)
    {
        super(value);
    }
}
