// Stands in for the host platform: payments from one account.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankPayRequest {
    private BankAcnt acnt;
    private List<PaymentInfo> paymentInfos;

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
    public void setPaymentInfos(List<PaymentInfo> paymentInfos) { this.paymentInfos = paymentInfos; }
}
