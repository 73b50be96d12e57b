/*
 * Holds a result code and a GroupInfo6 value as a reply. __write sends the code and then lets the
 * nested value encode itself. __read mirrors that order into a freshly built GroupInfo6.
 */
package KK;

public class GetGroupInfoByBizResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public GroupInfo6 groupInfo;

    public GetGroupInfoByBizResponse()
    {
    }

    public GetGroupInfoByBizResponse(int retCode, GroupInfo6 groupInfo)
    {
        this.retCode = retCode;
        this.groupInfo = groupInfo;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupInfoByBizResponse _r = null;
        if(rhs instanceof GetGroupInfoByBizResponse)
        {
            _r = (GetGroupInfoByBizResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Calls GroupInfo6.equals only when both sides are non-null and are distinct
            // references.
            if(groupInfo != _r.groupInfo && (groupInfo == null || _r.groupInfo == null || !groupInfo.equals(_r.groupInfo)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupInfoByBizResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, groupInfo);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy, so the clone and this object share one GroupInfo6 instance.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // groupInfo must be set before writing; a null here throws NullPointerException.
        groupInfo.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new GroupInfo6 is allocated on every read, so an earlier groupInfo object held
        // elsewhere is left untouched.
        groupInfo = new GroupInfo6();
        groupInfo.__read(__is);
    }

    public static final long serialVersionUID = 860754842L;
}
