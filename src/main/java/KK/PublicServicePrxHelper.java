/*
 * Narrows generic Ice proxies to the PublicServicePrx type and moves such proxies through a
 * BasicStream. The checkedCast overloads ask the target object whether it supports the type id
 * from ice_staticId, optionally for a facet or with a request context. The uncheckedCast overloads
 * narrow locally, without any remote call. __write and __read put a proxy into stream form and
 * take it back out.
 */
package KK;

/**
 * Proxy implementation for the PublicService interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class PublicServicePrxHelper extends Ice.ObjectPrxHelperBase implements PublicServicePrx
{
    public static PublicServicePrx checkedCast(Ice.ObjectPrx __obj)
    {
        // Ice's checked cast returns null when the remote object does not report the
        // ::KK::PublicService type, so callers must check the result.
        return checkedCastImpl(__obj, ice_staticId(), PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    public static PublicServicePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    public static PublicServicePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    public static PublicServicePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    public static PublicServicePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    public static PublicServicePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, PublicServicePrx.class, PublicServicePrxHelper.class);
    }

    /**
     * ice_staticId reads index 1, so the service's own type id must stay second, after
     * ::Ice::Object.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::PublicService"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, PublicServicePrx v)
    {
        __os.writeProxy(v);
    }

    public static PublicServicePrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream gives a null return, not an empty helper.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            PublicServicePrxHelper result = new PublicServicePrxHelper();
            // Copies the decoded proxy's state into the new helper, so the result addresses the
            // same object under the PublicServicePrx type.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
