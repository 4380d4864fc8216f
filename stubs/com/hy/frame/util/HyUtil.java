// Stand-in for the hy framework (not served): small checks on texts and lists.
package com.hy.frame.util;

import java.util.Collection;

public class HyUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNoEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
