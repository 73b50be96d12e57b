/*
 * Static helpers that turn a generic Ice proxy into a BroadcastMessagePrx and move such proxies on
 * a stream. The checkedCast variants ask the target, through the base helper, whether it supports
 * the ::KK::BroadcastMessage type ID, optionally for a facet or with a request context. The
 * uncheckedCast variants wrap the proxy without contacting the server.
 */
package KK;

/**
 * Proxy implementation for the BroadcastMessage interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class BroadcastMessagePrxHelper extends Ice.ObjectPrxHelperBase implements BroadcastMessagePrx
{
    public static BroadcastMessagePrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    public static BroadcastMessagePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    public static BroadcastMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    public static BroadcastMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    public static BroadcastMessagePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    public static BroadcastMessagePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, BroadcastMessagePrx.class, BroadcastMessagePrxHelper.class);
    }

    /**
     * Type IDs this proxy type answers to, with the most-derived ID last. ice_staticId relies on
     * index 1 being this interface's ID.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::BroadcastMessage"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, BroadcastMessagePrx v)
    {
        __os.writeProxy(v);
    }

    public static BroadcastMessagePrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream decodes to null. Otherwise a fresh helper copies the read
        // proxy's settings, so callers get the typed interface.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            BroadcastMessagePrxHelper result = new BroadcastMessagePrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
