/*
 * Value type holding one user's identifiers, names, signature, icon, department, state and
 * last-update number, with value equality and Ice stream marshaling. Its fields are public and
 * mutable, and equals and hashCode both read all ten of them, so two summaries that compare equal
 * also hash equally. __write and __read must visit the fields in the same order (int, six strings,
 * int, state, long). The stream carries no field names, so any mismatch in that order shifts every
 * later value.
 */
package KK;

public class UserSummary implements Cloneable, java.io.Serializable
{
    /**
     * Leaves the six string fields null, while the numbers start at zero and the state at Valid.
     */
    public UserSummary()
    {
        this.userID = 0;
        this.departmentID = 0;
        this.userState = EState.Valid;
        this.lastUpdate = 0;
    }

    /**
     * Stores every argument as given, with no copying and no null checks.
     */
    public UserSummary(int userID, String userName, String userNameTC, String eName, String loginName, String signature, String icon, int departmentID, EState userState, long lastUpdate)
    {
        this.userID = userID;
        this.userName = userName;
        this.userNameTC = userNameTC;
        this.eName = eName;
        this.loginName = loginName;
        this.signature = signature;
        this.icon = icon;
        this.departmentID = departmentID;
        this.userState = userState;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns false for null or for any argument that is not a UserSummary. Strings and the state
     * match when they are the same reference, or when both are non-null and equal by equals. A
     * null against a non-null value is a mismatch, so userName null versus "" compares unequal.
     * Checking stops at the first field that differs.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserSummary _r = null;
        if(rhs instanceof UserSummary)
        {
            _r = (UserSummary)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
            if(userName != _r.userName && (userName == null || _r.userName == null || !userName.equals(_r.userName)))
            {
                return false;
            }
            if(userNameTC != _r.userNameTC && (userNameTC == null || _r.userNameTC == null || !userNameTC.equals(_r.userNameTC)))
            {
                return false;
            }
            if(eName != _r.eName && (eName == null || _r.eName == null || !eName.equals(_r.eName)))
            {
                return false;
            }
            if(loginName != _r.loginName && (loginName == null || _r.loginName == null || !loginName.equals(_r.loginName)))
            {
                return false;
            }
            if(signature != _r.signature && (signature == null || _r.signature == null || !signature.equals(_r.signature)))
            {
                return false;
            }
            if(icon != _r.icon && (icon == null || _r.icon == null || !icon.equals(_r.icon)))
            {
                return false;
            }
            if(departmentID != _r.departmentID)
            {
                return false;
            }
            if(userState != _r.userState && (userState == null || _r.userState == null || !userState.equals(_r.userState)))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Seeds the value with 5381 and folds in the type id string before any field. It then
        // folds each field in declaration order through HashUtil.hashAdd, so the order of these
        // calls changes the result.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UserSummary");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userName);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, eName);
        __h = IceInternal.HashUtil.hashAdd(__h, loginName);
        __h = IceInternal.HashUtil.hashAdd(__h, signature);
        __h = IceInternal.HashUtil.hashAdd(__h, icon);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, userState);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    /**
     * Object.clone gives a shallow copy, so the strings and the state are shared with the
     * original. The catch cannot fire because this class implements Cloneable, so the method does
     * not return null in practice.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Writes the fields in a fixed order that __read mirrors exactly. A new field has to be added
     * at the same position in both methods.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(userID);
        __os.writeString(userName);
        __os.writeString(userNameTC);
        __os.writeString(eName);
        __os.writeString(loginName);
        __os.writeString(signature);
        __os.writeString(icon);
        __os.writeInt(departmentID);
        userState.__write(__os);
        __os.writeLong(lastUpdate);
    }

    /**
     * Overwrites every field from the stream and replaces the state with the value decoded by
     * EState.__read.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        userID = __is.readInt();
        userName = __is.readString();
        userNameTC = __is.readString();
        eName = __is.readString();
        loginName = __is.readString();
        signature = __is.readString();
        icon = __is.readString();
        departmentID = __is.readInt();
        userState = EState.__read(__is);
        lastUpdate = __is.readLong();
    }

    public int userID;

    public String userName;

    public String userNameTC;

    public String eName;

    public String loginName;

    public String signature;

    public String icon;

    public int departmentID;

    public EState userState;

    public long lastUpdate;

    /**
     * Serialization version tag for java.io.Serializable; changing it makes instances serialized
     * under the old tag unreadable by this class.
     */
    public static final long serialVersionUID = -1429297760L;
}
