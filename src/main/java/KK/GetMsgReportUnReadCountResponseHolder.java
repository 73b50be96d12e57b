/*
 * Mutable box around one GetMsgReportUnReadCountResponse. The second constructor passes a starting
 * value to the Ice.Holder superclass.
 */
package KK;

/**
 * Holds a GetMsgReportUnReadCountResponse returned through an out-parameter.
 */
public final class GetMsgReportUnReadCountResponseHolder extends Ice.Holder<GetMsgReportUnReadCountResponse>
{
    public GetMsgReportUnReadCountResponseHolder()
    {
    }

    public GetMsgReportUnReadCountResponseHolder(GetMsgReportUnReadCountResponse value)
    {
        super(value);
    }
}
