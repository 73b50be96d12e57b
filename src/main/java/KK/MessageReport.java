/*
 * Describes one user's report record: an ID, three name strings, a department ID, separate mobile
 * and PC report strings, and a long lastUpdate value. There are no nested types or collections, so
 * __write and __read move each field as a plain int, long or string in declaration order, and both
 * must keep that order for the stream to decode. equals checks fields in the same order and
 * returns at the first mismatch, and hashCode folds in exactly the fields that equals compares.
 */
package KK;

public class MessageReport implements Cloneable, java.io.Serializable
{
    public int userID;

    public String userName;

    public String userNameEN;

    public String userNameTC;

    public int departmentID;

    public String mobileReport;

    public String pcReport;

    /**
     * The only 64-bit field; it is written with writeLong and read with readLong, so changing its
     * type alters the wire layout.
     */
    public long lastUpdate;

    public MessageReport()
    {
    }

    public MessageReport(int userID, String userName, String userNameEN, String userNameTC, int departmentID, String mobileReport, String pcReport, long lastUpdate)
    {
        this.userID = userID;
        this.userName = userName;
        this.userNameEN = userNameEN;
        this.userNameTC = userNameTC;
        this.departmentID = departmentID;
        this.mobileReport = mobileReport;
        this.pcReport = pcReport;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MessageReport _r = null;
        if(rhs instanceof MessageReport)
        {
            _r = (MessageReport)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
            // The identity check first covers both-null and same-instance strings cheaply;
            // otherwise a null on one side fails, and String.equals decides the rest,
            // case-sensitively.
            if(userName != _r.userName)
            {
                if(userName == null || _r.userName == null || !userName.equals(_r.userName))
                {
                    return false;
                }
            }
            if(userNameEN != _r.userNameEN)
            {
                if(userNameEN == null || _r.userNameEN == null || !userNameEN.equals(_r.userNameEN))
                {
                    return false;
                }
            }
            if(userNameTC != _r.userNameTC)
            {
                if(userNameTC == null || _r.userNameTC == null || !userNameTC.equals(_r.userNameTC))
                {
                    return false;
                }
            }
            if(departmentID != _r.departmentID)
            {
                return false;
            }
            if(mobileReport != _r.mobileReport)
            {
                if(mobileReport == null || _r.mobileReport == null || !mobileReport.equals(_r.mobileReport))
                {
                    return false;
                }
            }
            if(pcReport != _r.pcReport)
            {
                if(pcReport == null || _r.pcReport == null || !pcReport.equals(_r.pcReport))
                {
                    return false;
                }
            }
            // Compared as a raw long with !=, so two reports that differ only in lastUpdate are
            // unequal.
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The starting value 5381 is mixed with the scoped type name before any field, so a
        // default MessageReport and a default object of another type start from different seeds.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MessageReport");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userName);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, mobileReport);
        __h = IceInternal.HashUtil.hashAdd(__h, pcReport);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Every field is a primitive or an immutable String, so the shallow copy from
            // Object.clone gives a fully independent MessageReport.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(userID);
        __os.writeString(userName);
        __os.writeString(userNameEN);
        __os.writeString(userNameTC);
        __os.writeInt(departmentID);
        __os.writeString(mobileReport);
        __os.writeString(pcReport);
        // Appended after the two report strings; __read consumes it last, matching this position.
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userID = __is.readInt();
        userName = __is.readString();
        userNameEN = __is.readString();
        userNameTC = __is.readString();
        departmentID = __is.readInt();
        mobileReport = __is.readString();
        pcReport = __is.readString();
        lastUpdate = __is.readLong();
    }

    public static final long serialVersionUID = -1431632519L;
}
