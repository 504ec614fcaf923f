// Stands in for the host platform: the exceptions a service throws.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException serviceException(Exception e) {
        return new RuntimeException(e.getMessage(), e);
    }

    public static RuntimeException payFailException(String message) {
        return new RuntimeException(message);
    }
}
