/*
 * Looks up Android resource IDs by name through reflection on the generated R nested classes. The
 * shared instance loads one class per resource kind in init, and each getter reads the named
 * static int field, so init must run before any getter.
 */
package com.lorretec.common.res;

import android.content.Context;

import java.lang.reflect.Field;

public class Res {


    private String pkgName;
    /**
     * Indexed by ResType ordinal, one slot per resource kind.
     */
    private Class<?>[] rClazzes = new Class[ResType.values().length];

    private static Res instance = new Res();

    private Res() {

    }

    public static Res getInstance() {
        return instance;
    }

    public void init(Context cx) {
        pkgName = "com.selnotix.kkplus";
        for (int i = 0; i < rClazzes.length; i++) {
            try {
                // Builds names like R$layout; a missing class leaves its slot null, making later
                // lookups of that kind return -1.
                rClazzes[i] = Class.forName(pkgName + ".R$" + ResType.values()[i].name());
            } catch (ClassNotFoundException e) {
                e.printStackTrace(System.out);
            }
        }

    }

    private int getRes(ResType type, String part) {
        try {
            Class<?> cls = rClazzes[type.ordinal()];
            Field f = cls.getField(part);
            // A null receiver reads the static field; any failure, such as an unknown name, yields
            // -1.
            return f.getInt(null);
        } catch (Exception e) {

        }
        return -1;
    }

    public int getLayout(String part) {
        return getRes(ResType.layout, part);
    }

    public int getID(String part) {
        return getRes(ResType.id, part);
    }

    public int getRaw(String part){
        return getRes(ResType.raw,part);
    }

    public int getDrawable(String part){
        return getRes(ResType.drawable,part);
    }

    public int getAnim(String part){
        return getRes(ResType.anim,part);
    }

    public int getColor(String part){
        return getRes(ResType.color,part);
    }


    public void destroy() {

    }

    private enum ResType {
        anim, layout, raw, id, drawable, color;
    }
}
