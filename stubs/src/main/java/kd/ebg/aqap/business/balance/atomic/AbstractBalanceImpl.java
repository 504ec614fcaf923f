// Stands in for the host platform: the base of a real-time balance service.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractBalanceImpl extends AbstractImpl implements IBalance {

    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        return parse(request, sendToBank(pack(request)));
    }

    /**
     * Sets the request's account whose number is accNo.
     */
    public void setBankAcnt(BalanceInfo info, List<BankAcnt> acntList, String accNo) {
        for (BankAcnt acnt : acntList) {
            if (acnt.getAccNo().equals(accNo)) {
                info.setBankAcnt(acnt);
            }
        }
    }

    public void setCurrentBalance(BalanceInfo info, String balance) {
        info.setCurrentBalance(new BigDecimal(balance));
    }

    public void setAvailableBalance(BalanceInfo info, String balance) {
        info.setAvailableBalance(new BigDecimal(balance));
    }
}
