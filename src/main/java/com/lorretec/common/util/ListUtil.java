package com.lorretec.common.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Drops repeated entries, keeping the first of each in order. */
    public static <T> void repeatList(List<T> list) {
        if (list == null) return;
        LinkedHashSet<T> set = new LinkedHashSet<T>(list);
        list.clear();
        list.addAll(set);
    }

    public static int[] toArray(List<Integer> list) {
        int[] result = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }
}
