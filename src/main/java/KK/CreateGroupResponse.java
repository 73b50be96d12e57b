/*
 * Holds a result code, group ID, user limit, a long lastUpdate and a session ID, and copies them
 * to and from an Ice stream in declaration order. equals compares all five fields, and hashCode
 * mixes all five after the type name. __write and __read must list the fields in the same order
 * and with the same widths.
 */
package KK;

public class CreateGroupResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int groupID;

    public int userLimit;

    public long lastUpdate;

    public int sessionID;

    public CreateGroupResponse()
    {
    }

    /**
     * Values are stored as given, with no range or sign checks.
     */
    public CreateGroupResponse(int retCode, int groupID, int userLimit, long lastUpdate, int sessionID)
    {
        this.retCode = retCode;
        this.groupID = groupID;
        this.userLimit = userLimit;
        this.lastUpdate = lastUpdate;
        this.sessionID = sessionID;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or another type leaves r null and returns false; subclasses pass instanceof.
        CreateGroupResponse r = null;
        if(rhs instanceof CreateGroupResponse)
        {
            r = (CreateGroupResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            if(groupID != r.groupID)
            {
                return false;
            }
            if(userLimit != r.userLimit)
            {
                return false;
            }
            // lastUpdate is compared as a full 64-bit value.
            if(lastUpdate != r.lastUpdate)
            {
                return false;
            }
            if(sessionID != r.sessionID)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateGroupResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, userLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow copy is complete, because every field is a primitive.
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
        // The encoding is four 4-byte ints and one 8-byte long, 24 bytes in all, with lastUpdate
        // sitting between userLimit and sessionID.
        __os.writeInt(retCode);
        __os.writeInt(groupID);
        __os.writeInt(userLimit);
        __os.writeLong(lastUpdate);
        __os.writeInt(sessionID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reads mirror __write exactly; reading lastUpdate with readInt would leave the stream
        // four bytes short, so sessionID would be taken from the wrong bytes.
        retCode = __is.readInt();
        groupID = __is.readInt();
        userLimit = __is.readInt();
        lastUpdate = __is.readLong();
        sessionID = __is.readInt();
    }

    /**
     * Changing it makes Java reject instances serialized under the old value.
     */
    public static final long serialVersionUID = -2124959396L;
}
