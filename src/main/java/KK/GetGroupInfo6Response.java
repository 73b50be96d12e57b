/*
 * Pairs an int return code with an array of GroupInfo6 records as an Ice-marshallable struct.
 * __write sends the code first and then the array through GroupInfo6ListHelper, and __read on a
 * default-constructed instance fills both back. Comparison and hashing use both fields.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetGroupInfo6Response implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public GroupInfo6[] groupList;

    public GetGroupInfo6Response()
    {
    }

    /**
     * The groupList array is kept as passed, with no copy.
     */
    public GetGroupInfo6Response(int retCode, GroupInfo6[] groupList)
    {
        this.retCode = retCode;
        this.groupList = groupList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupInfo6Response _r = null;
        if(rhs instanceof GetGroupInfo6Response)
        {
            _r = (GetGroupInfo6Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Compares lengths and then each element pair with GroupInfo6.equals, so the order of
            // groups matters, and two null lists are equal.
            if(!java.util.Arrays.equals(groupList, _r.groupList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupInfo6Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, groupList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the groupList array and its GroupInfo6 elements with this object.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        GroupInfo6ListHelper.write(__os, groupList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        groupList = GroupInfo6ListHelper.read(__is);
    }

    public static final long serialVersionUID = -1011464154L;
}
