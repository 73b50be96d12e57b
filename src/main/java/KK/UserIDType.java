/*
 * Enumerates three kinds of user identifier, each bound to a fixed int. valueOf maps an int back,
 * returning null for unknown values, and __read turns that null into a MarshalException, so 3
 * fails.
 */
package KK;

/**
 * 用户ID类型
 **/
public enum UserIDType implements java.io.Serializable
{
    UserID(0),
    /**
     * 账号
     **/
    UserAccount(1),
    /**
     * 所有用户
     **/
    AllUser(2)
    ;

    public int value()
    {
        return __value;
    }

    public static UserIDType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return UserID;
        case 1:
            return UserAccount;
        case 2:
            return AllUser;
        default:
            return null;
        }
    }

    private
    UserIDType(int __v)
    {
        __value = __v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // 2 is AllUser's value, the largest enumerator, and must be raised if a larger one is
        // added.
        __os.writeEnum(value(), 2);
    }

    public static UserIDType
    __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);
        return __validate(__v);
    }

    private static UserIDType
    __validate(int __v)
    {
        UserIDType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
