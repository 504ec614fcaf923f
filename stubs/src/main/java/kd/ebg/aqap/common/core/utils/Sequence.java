// Stands in for the host platform: serial numbers.
package kd.ebg.aqap.common.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class Sequence {
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * A new serial on every call: the time to the millisecond and a rolling counter.
     */
    public static String genSequence() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%03d", counter.incrementAndGet() % 1000);
    }
}
