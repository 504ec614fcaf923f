// Stands in for the host platform: the base of a payment router.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PretreatmentTrace {
    /**
     * The sub business type of an overseas (cross-border) payment.
     */
    public static final String PAY_FOR_OVERSEA_PAY = "pay_for_overseaPay";

    private static final Logger logger = LoggerFactory.getLogger(PretreatmentTrace.class);

    public void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
        logger.info("Payment {} routed to {} (package key '{}')", paymentInfo.getBankDetailSeqID(),
                paymentInfo.getImplClassName(), busiImplInfo.getPackageKey());
    }

    public void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    public boolean isPay_for_overseaPay(PaymentInfo paymentInfo) {
        return PAY_FOR_OVERSEA_PAY.equals(paymentInfo.getSubBizType());
    }
}
