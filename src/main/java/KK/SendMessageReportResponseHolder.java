package KK;

/**
 * Carries a SendMessageReportResponse back through an out parameter.
 */
public final class SendMessageReportResponseHolder extends Ice.Holder<SendMessageReportResponse>
{
    public
    SendMessageReportResponseHolder()
    {
    }

    public
    SendMessageReportResponseHolder(SendMessageReportResponse value)
    {
        super(value);
    }
}
