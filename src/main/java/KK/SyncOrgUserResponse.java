/*
 * Holds a reply's retCode and its array of OrgUserFileInfo entries, and compares, hashes, copies
 * and streams them in that order; OrgUserFileInfoListHelper does the array's encoding.
 */
package KK;

public class SyncOrgUserResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public OrgUserFileInfo[] orgFileInfoList;

    public SyncOrgUserResponse()
    {
    }

    public SyncOrgUserResponse(int retCode, OrgUserFileInfo[] orgFileInfoList)
    {
        this.retCode = retCode;
        this.orgFileInfoList = orgFileInfoList;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SyncOrgUserResponse _r = null;
        if(rhs instanceof SyncOrgUserResponse)
        {
            _r = (SyncOrgUserResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals matches lengths and then each pair of elements through their own
            // equals; two null lists count as equal.
            if(!java.util.Arrays.equals(orgFileInfoList, _r.orgFileInfoList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SyncOrgUserResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, orgFileInfoList);
        return __h;
    }

    /**
     * A shallow copy: the clone refers to the same orgFileInfoList array and so to the same
     * entries.
     */
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // retCode must come before the list both here and in __read, or the reader would take list
        // bytes as the int.
        __os.writeInt(retCode);
        OrgUserFileInfoListHelper.write(__os, orgFileInfoList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        orgFileInfoList = OrgUserFileInfoListHelper.read(__is);
    }

    public static final long serialVersionUID = 1051189026L;
}
