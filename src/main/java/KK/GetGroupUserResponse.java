/*
 * Pairs an int return code with an array of GroupUser6 records for an Ice stream. __write sends
 * retCode and then the array via GroupUser6ListHelper, and __read refills a default-constructed
 * instance from the same bytes. equals and hashCode take both fields into account.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetGroupUserResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public GroupUser6[] personList;

    public GetGroupUserResponse()
    {
    }

    /**
     * personList is kept as given, with no copy.
     */
    public GetGroupUserResponse(int retCode, GroupUser6[] personList)
    {
        this.retCode = retCode;
        this.personList = personList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupUserResponse _r = null;
        if(rhs instanceof GetGroupUserResponse)
        {
            _r = (GetGroupUserResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Compares lengths and then each pair of GroupUser6 entries with their equals, so the
            // same entries in a different order are unequal.
            if(!java.util.Arrays.equals(personList, _r.personList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupUserResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, personList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares personList and its elements with the original.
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
        GroupUser6ListHelper.write(__os, personList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Both fields are overwritten, so any earlier personList on a reused instance is dropped.
        retCode = __is.readInt();
        personList = GroupUser6ListHelper.read(__is);
    }

    public static final long serialVersionUID = -970024366L;
}
