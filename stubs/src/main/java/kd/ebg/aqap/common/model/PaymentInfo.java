// Stands in for the host platform: one payment, with the state the bank gave it.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String bankDetailSeqID;
    private String subBizType;
    private String accNo;
    private String accName;
    private String currency;
    private String payCurrency;
    private BigDecimal actualAmount;
    private LocalDateTime bookingTime;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeSwiftCode;
    private String incomeBankAddress;
    private String explanation;
    private String payerFeeType;
    private String payerFeeAccNo;
    private String implClassName;
    private boolean bookPay;
    private PaymentState state;
    private String message;
    private String bankCode;
    private String bankMessage;

    public String getBankDetailSeqID() { return bankDetailSeqID; }
    public void setBankDetailSeqID(String bankDetailSeqID) { this.bankDetailSeqID = bankDetailSeqID; }
    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getPayCurrency() { return payCurrency; }
    public void setPayCurrency(String payCurrency) { this.payCurrency = payCurrency; }
    public BigDecimal getActualAmount() { return actualAmount; }
    public void setActualAmount(BigDecimal actualAmount) { this.actualAmount = actualAmount; }
    public LocalDateTime getBookingTime() { return bookingTime; }
    public void setBookingTime(LocalDateTime bookingTime) { this.bookingTime = bookingTime; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getIncomeBankAddress() { return incomeBankAddress; }
    public void setIncomeBankAddress(String incomeBankAddress) { this.incomeBankAddress = incomeBankAddress; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getPayerFeeType() { return payerFeeType; }
    public void setPayerFeeType(String payerFeeType) { this.payerFeeType = payerFeeType; }
    public String getPayerFeeAccNo() { return payerFeeAccNo; }
    public void setPayerFeeAccNo(String payerFeeAccNo) { this.payerFeeAccNo = payerFeeAccNo; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public boolean isBookPay() { return bookPay; }
    public void setBookPay(boolean bookPay) { this.bookPay = bookPay; }
    public PaymentState getState() { return state; }
    public void setState(PaymentState state) { this.state = state; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankMessage() { return bankMessage; }
    public void setBankMessage(String bankMessage) { this.bankMessage = bankMessage; }
}
