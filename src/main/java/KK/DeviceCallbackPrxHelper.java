/*
 * Turns generic Ice proxies into DeviceCallbackPrx and moves such proxies on and off the wire. The
 * checkedCast overloads hand this type's id to checkedCastImpl, which asks the remote object
 * whether it supports that type. The uncheckedCast overloads wrap the proxy without contacting the
 * object. Marshaling writes the proxy as it is and, when reading, copies it into a new helper.
 */
package KK;

/**
 * Proxy implementation for the DeviceCallback interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class DeviceCallbackPrxHelper extends Ice.ObjectPrxHelperBase implements DeviceCallbackPrx
{
    public static DeviceCallbackPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    /**
     * The map is sent as the request context of the remote type check only.
     */
    public static DeviceCallbackPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    /**
     * The facet selects which facet of the target object is checked and returned.
     */
    public static DeviceCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    public static DeviceCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    public static DeviceCallbackPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    public static DeviceCallbackPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, DeviceCallbackPrx.class, DeviceCallbackPrxHelper.class);
    }

    /**
     * Order matters: ice_staticId reads index 1, so inserting an entry before it would change the
     * id that every cast checks.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DeviceCallback"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, DeviceCallbackPrx v)
    {
        __os.writeProxy(v);
    }

    public static DeviceCallbackPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy on the wire yields null; otherwise a fresh helper copies the read proxy's
        // settings so the result implements DeviceCallbackPrx.
        if(proxy != null)
        {
            DeviceCallbackPrxHelper result = new DeviceCallbackPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
