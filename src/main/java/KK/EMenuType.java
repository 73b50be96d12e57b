/*
 * Maps three menu kinds to the wire values 0 to 2 and encodes them on an Ice stream, rejecting
 * unknown values on read.
 */
package KK;

public enum EMenuType implements java.io.Serializable
{
    TopMenu(0),
    ClickMenu(1),
    WebMenu(2);

    public int
    value()
    {
        return _value;
    }

    public static EMenuType
    valueOf(int v)
    {
        // Returns null for values outside 0 to 2, for example 3 or -1.
        switch (v)
        {
        case 0:
            return TopMenu;
        case 1:
            return ClickMenu;
        case 2:
            return WebMenu;
        }
        return null;
    }

    private
    EMenuType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 2 is the highest constant value; __read uses the same bound, and a new menu
        // kind means raising both.
        __os.writeEnum(value(), 2);
    }

    public static EMenuType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(2));
    }

    private static EMenuType
    __validate(int val)
    {
        EMenuType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
