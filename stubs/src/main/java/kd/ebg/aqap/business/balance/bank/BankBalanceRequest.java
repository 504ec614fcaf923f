// Stands in for the host platform: a real-time balance request.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankBalanceRequest {
    private BankAcnt acnt;
    private String bankCurrency;
    private List<BankAcnt> bankAcntList;

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public List<BankAcnt> getBankAcntList() { return bankAcntList; }
    public void setBankAcntList(List<BankAcnt> bankAcntList) { this.bankAcntList = bankAcntList; }
}
