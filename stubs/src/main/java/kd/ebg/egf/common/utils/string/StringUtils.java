// Stands in for the host platform: string helpers.
package kd.ebg.egf.common.utils.string;

import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Splits on the whole separator and keeps empty fields, so each field stays at its place.
     */
    public static String[] split(String str, String separator) {
        if (isEmpty(str)) {
            return new String[0];
        }
        return str.split(Pattern.quote(separator), -1);
    }
}
