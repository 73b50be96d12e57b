/*
 * Turns generic Ice proxies into KanPrx proxies and moves them through a stream. The checked casts
 * ask the remote object whether it implements ::KK::Kan, optionally with a facet or a request
 * context. The unchecked casts only rewrap the proxy, without a remote call.
 */
package KK;

/**
 * Proxy implementation for the Kan interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class KanPrxHelper extends Ice.ObjectPrxHelperBase implements KanPrx
{
    public static KanPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), KanPrx.class, KanPrxHelper.class);
    }

    public static KanPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), KanPrx.class, KanPrxHelper.class);
    }

    public static KanPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), KanPrx.class, KanPrxHelper.class);
    }

    public static KanPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), KanPrx.class, KanPrxHelper.class);
    }

    public static KanPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, KanPrx.class, KanPrxHelper.class);
    }

    public static KanPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, KanPrx.class, KanPrxHelper.class);
    }

    /**
     * Index 1 holds this interface's own type id, which ice_staticId returns; reordering the array
     * would change the id used by every cast.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::Kan"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, KanPrx v)
    {
        __os.writeProxy(v);
    }

    public static KanPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy on the stream decodes to null; otherwise the decoded proxy is copied into a
        // new KanPrxHelper so the caller gets the typed interface.
        if(proxy != null)
        {
            KanPrxHelper result = new KanPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
