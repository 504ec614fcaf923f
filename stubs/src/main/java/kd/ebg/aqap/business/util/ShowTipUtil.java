// Stands in for the host platform: tips shown to the user.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String message) {
        return String.format("Bank response code: %s, message: %s", code, message);
    }
}
