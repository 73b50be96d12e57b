/*
 * Holds a user entry with an ID, three name strings, a department ID, an int state and an ext map;
 * it is shaped like MessageReport but has state and ext in place of the two report strings and the
 * timestamp. __write emits the five user fields, then state, then the map, and __read reads them
 * back in that sequence, so both methods must change together. equals stops at the first differing
 * field, and hashCode covers the same seven fields.
 */
package KK;

public class MessageReport6 implements Cloneable, java.io.Serializable
{
    public int userID;

    public String userName;

    public String userNameEN;

    public String userNameTC;

    public int departmentID;

    /**
     * A plain int with no range check here; any value, including a negative one, is stored,
     * compared and marshaled unchanged.
     */
    public int state;

    public java.util.Map<String, String> ext;

    public MessageReport6()
    {
    }

    public MessageReport6(int userID, String userName, String userNameEN, String userNameTC, int departmentID, int state, java.util.Map<String, String> ext)
    {
        this.userID = userID;
        this.userName = userName;
        this.userNameEN = userNameEN;
        this.userNameTC = userNameTC;
        this.departmentID = departmentID;
        this.state = state;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MessageReport6 _r = null;
        if(rhs instanceof MessageReport6)
        {
            _r = (MessageReport6)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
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
            // Checked before ext, so a state mismatch returns without a map comparison, which can
            // walk every entry.
            if(state != _r.state)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                // A null map and an empty map are not equal here, because the null check fails
                // before Map.equals runs.
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The scoped type name differs from MessageReport's, so records of the two types hash from
        // different seeds even when their shared fields match.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MessageReport6");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userName);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the ext map reference, so putting entries into one object's ext
            // changes the other's.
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
        __os.writeInt(state);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userID = __is.readInt();
        userName = __is.readString();
        userNameEN = __is.readString();
        userNameTC = __is.readString();
        departmentID = __is.readInt();
        state = __is.readInt();
        // Reads the map last because __write appends it after state; the result replaces whatever
        // ext held.
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 203891870L;
}
