// Stands in for the host platform: the settings of the request being served, filled by the host.
package kd.ebg.egf.common.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestContextUtils {
    private static final Map<String, String> bankParameters = new ConcurrentHashMap<>();
    private static volatile String charset;
    private static volatile int timeOut;

    public static String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        bankParameters.put(key, value);
    }

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        RequestContextUtils.charset = charset;
    }

    /**
     * The bank version's time-out, in seconds.
     */
    public static int getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(int timeOut) {
        RequestContextUtils.timeOut = timeOut;
    }
}
