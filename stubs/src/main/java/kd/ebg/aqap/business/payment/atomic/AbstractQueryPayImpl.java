// Stands in for the host platform: the base of a payment status query service.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;

public abstract class AbstractQueryPayImpl extends AbstractImpl implements IQueryPay {

    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String response);

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        return parse(request, sendToBank(pack(request)));
    }
}
