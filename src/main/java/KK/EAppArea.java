/*
 * Maps three app areas to the wire values 1 to 3 and encodes them on an Ice stream, refusing any
 * other value on read.
 */
package KK;

public enum EAppArea implements java.io.Serializable
{
    Workspace(1),
    Discover(2),
    My(3);

    public int
    value()
    {
        return _value;
    }

    public static EAppArea
    valueOf(int v)
    {
        // Numbering starts at 1, so 0 as well as anything above 3 returns null here rather than
        // throwing.
        switch (v)
        {
        case 1:
            return Workspace;
        case 2:
            return Discover;
        case 3:
            return My;
        }
        return null;
    }

    private
    EAppArea(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 3 is the highest enumerator value and must stay equal to the bound in __read;
        // raise both when adding an area.
        __os.writeEnum(value(), 3);
    }

    public static EAppArea
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    private static EAppArea
    __validate(int val)
    {
        EAppArea __e = valueOf(val);
        if(__e == null)
        {
            // A value such as 0 or 4 from the stream ends here as an exception instead of a null
            // enum.
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
