/*
 * Holds a return code, a message ID, an EMsgState and an array of MessageReport, and moves them to
 * and from an Ice stream. The state is encoded by the enum's own __write and __read. The report
 * array goes through a list helper. The no-argument constructor gives the state a non-null
 * default, so a freshly built instance can be written straight away.
 */
package KK;

public class GetMessageReportResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int msgID;

    public EMsgState msgState;

    public MessageReport[] reportList;

    public GetMessageReportResponse()
    {
        // Gives msgState a non-null starting value. Otherwise __write, which calls
        // msgState.__write directly, would fail on a default-constructed object.
        this.msgState = EMsgState.Sending;
    }

    public GetMessageReportResponse(int retCode, int msgID, EMsgState msgState, MessageReport[] reportList)
    {
        this.retCode = retCode;
        this.msgID = msgID;
        this.msgState = msgState;
        this.reportList = reportList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessageReportResponse _r = null;
        if(rhs instanceof GetMessageReportResponse)
        {
            _r = (GetMessageReportResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            // Null-safe comparison that defers to EMsgState.equals when both states are non-null
            // and distinct.
            if(msgState != _r.msgState && (msgState == null || _r.msgState == null || !msgState.equals(_r.msgState)))
            {
                return false;
            }
            // For object arrays, Arrays.equals compares length and then each pair of elements with
            // equals. So two arrays holding equal MessageReport values match even if they are
            // different arrays.
            if(!java.util.Arrays.equals(reportList, _r.reportList))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessageReportResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgState);
        __h = IceInternal.HashUtil.hashAdd(__h, reportList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the same reportList array, so replacing an element through one
            // object is visible through the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(msgID);
        // msgState is dereferenced here, so it must not be null when writing. The constructor
        // default covers the no-argument case, but not a null passed to the four-argument
        // constructor.
        msgState.__write(__os);
        KK.MessageReportListHelper.write(__os, reportList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        msgID = __is.readInt();
        // The state is produced by a static read on EMsgState rather than assigned into an
        // existing object.
        msgState = EMsgState.__read(__is);
        reportList = KK.MessageReportListHelper.read(__is);
    }

    public static final long serialVersionUID = -105756541L;
}
