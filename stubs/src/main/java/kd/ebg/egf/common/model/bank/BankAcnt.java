// Stands in for the host platform: a bank account of the enterprise.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo;
    private String enAccName;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getEnAccName() { return enAccName; }
    public void setEnAccName(String enAccName) { this.enAccName = enAccName; }
}
