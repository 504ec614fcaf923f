// Stands in for the host platform: string helpers.
package kd.ebg.egf.common.utils.string;

import java.nio.charset.Charset;

public class StrUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static byte[] bytes(String str, String charset) {
        return str.getBytes(Charset.forName(charset));
    }

    public static String padEnd(String str, int length, char padChar) {
        StringBuilder builder = new StringBuilder(str);
        while (builder.length() < length) {
            builder.append(padChar);
        }
        return builder.toString();
    }
}
