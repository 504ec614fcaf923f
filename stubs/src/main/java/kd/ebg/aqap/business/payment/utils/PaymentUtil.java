// Stands in for the host platform: payment helpers.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {

    public static void setBookPayFlag(PaymentInfo paymentInfo) {
        paymentInfo.setBookPay(true);
    }
}
