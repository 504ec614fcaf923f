/*
 * Fetches a detail response file through DetailFileProxy after an optional pause and splits its
 * text into records. The pause length is read from the request's bank parameters, so it must be
 * called within a request context.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseFileUtils {

    private static final Logger logger = LoggerFactory.getLogger(ResponseFileUtils.class);

    /**
     * waiting4Data is a millisecond count; an empty value means no wait. For example, "3000"
     * pauses three seconds before the fetch.
     */
    public static String[] getDetailRspRecords(String fileName, String bizSeqId) {
        String detailContent = "";
        String waiting4Data = RequestContextUtils.getBankParameterValue("waiting4Data");
        if (StringUtils.isEmpty(waiting4Data)) {
            waiting4Data = "0";
        }
        // A non-numeric value makes Long.parseLong throw NumberFormatException, which is not
        // caught here.
        long waiting4DataTime = Long.parseLong(waiting4Data);
        try {
            // If interrupted, the thread's interrupt flag is restored before the exception is
            // wrapped, so callers further up can still see the interrupt.
            Thread.sleep(waiting4DataTime);
        } catch (InterruptedException e) {
            //恢复中断标记
            Thread.currentThread().interrupt();
            throw EBExceiptionUtil.serviceException(e);
        }
        detailContent = new DetailFileProxy().getContent(fileName, bizSeqId);
        logger.info("hisDetail Content:{}", detailContent);
        // Each record is separated by the "|_|" marker in the file content.
        return StringUtils.split(detailContent, "|_|");
    }
}
