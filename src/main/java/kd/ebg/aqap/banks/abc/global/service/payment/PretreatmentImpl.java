/*
 * Routes each payment to its implementation before sending. appendData works out the route and
 * records it through setPayRouteTrace. Only payments that pass isPay_for_overseaPay are accepted,
 * and they go to PaymentImpl. Any other payment throws a service exception whose message includes
 * its sub-business type.
 */
package kd.ebg.aqap.banks.abc.global.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public void appendData(PaymentInfo paymentInfo) {
        // The route from getBusiImplInfo is recorded as the payment's trace.
        setPayRouteTrace(paymentInfo, getBusiImplInfo(paymentInfo));

    }
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        busiImplInfo.setPackageKey("");
        String subBizType = paymentInfo.getSubBizType();

        // The class name is set on the PaymentInfo through setImplClassName, so the returned
        // BusiImplInfo carries only the empty package key.
        if (isPay_for_overseaPay(paymentInfo)) {
            setImplClassName(paymentInfo, PaymentImpl.class.getName());
        } else {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查业务类型是否正确。", "PretreatmentImpl_0", "ebg-aqap-banks-abc-global"), subBizType));
        }

        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(final BankPayRequest bankPayRequest) {
        return null;
    }


    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Accepts every payment; unsupported types are rejected later in getBusiImplInfo.
        return true;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
