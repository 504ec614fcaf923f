/*
 * Normalizes account numbers to the length the bank uses: 19-character numbers are kept,
 * 21-character ones lose their first two characters, and all others are cut to their last 15
 * characters.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import kd.ebg.egf.common.log.EBGLogger;

/**
 * 帐号的处理 对象
 * 19位帐号保留，21位帐号去掉左边2位，其余取右边15位
 */
public class AcntNumberHelper {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(AcntNumberHelper.class);

    /**
     * Trims before measuring the length. A null input returns null and is still logged.
     */
    public static String fixAccNoTo15Or19(String accNo) {
        String retAccNo = null;
        if (null != accNo) {
            String trimmed = accNo.trim();
            if (trimmed.length() == 19) {
                retAccNo = trimmed;
            } else if (trimmed.length() == 21) {
                retAccNo = trimmed.substring(2);
            } else {
                // For example, an 18-character number keeps its last 15 characters, while a
                // 10-character number is returned whole.
                retAccNo = getLastNString(trimmed, 15);
            }
        }
        logger.info("SrcAcnt:" + accNo + ", RetAcnt:" + retAccNo);
        return retAccNo;
    }

    /**
     * Returns the last count characters, or the whole string when it is not longer than count.
     */
    private static String getLastNString(String accNo, int count) {
        String str = accNo;
        if (accNo.length() > count) {
            str = accNo.substring(accNo.length() - count);
        }
        return str;
    }
}
