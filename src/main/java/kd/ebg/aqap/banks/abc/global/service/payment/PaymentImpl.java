/*
 * Sends one cross-border payment through GFRT02 and reads the bank's immediate acknowledgement.
 * The payment's final state is followed up by QueryPayImpl, named in defaultQueryClass. pack reads
 * only the first PaymentInfo and fills the gcs, Cmp and Corp sections with payer, payee, amount,
 * execution date and fee terms. parse looks only at the header code. The BankDetailSeqID passed in
 * here is the value QueryPayImpl later sends as SerialNo, so the two must stay in step.
 */
package kd.ebg.aqap.banks.abc.global.service.payment;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.abc.global.BankBusinessConfig;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Packer;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentImpl extends AbstractPayImpl implements IPay {
    /**
     * pack reads only index 0, so each request must carry exactly one payment.
     */
    public int getBatchSize() {
        return 1;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    /**
     * 跨境账户单笔支付申请
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // QueryPayImpl sends this same BankDetailSeqID as SerialNo when it asks for the result.
        Element root = ABC_Global_Packer.createABCRoot4New("GFRT02", paymentInfo.getBankDetailSeqID());
        Element gcs = JDomUtils.addChild(root, "gcs");
        JDomUtils.addChild(gcs, "CustRefFlag","0");//不用企业参识
        JDomUtils.addChild(gcs, "CustRef", "");//企业客户参识

        Element cmp = JDomUtils.addChild(root, "Cmp");
        JDomUtils.addChild(cmp, "DbAccNo",  paymentInfo.getAccNo());//账号
        JDomUtils.addChild(cmp, "DbCur", paymentInfo.getCurrency());

        Element corp = JDomUtils.addChild(root, "Corp");
        // 取银行英文账户名称字段 优先取【银行账户名称（英文）】字段信息，如果该字段为空，则取账户填列中的【账户名称】字段。
        String accName= bankPayRequest.getAcnt().getEnAccName();
        if (StringUtils.isEmpty(accName)) {
            accName = paymentInfo.getAccName();
        }
        JDomUtils.addChild(corp, "DbAccName", accName);//账户名称
        // The payer's bank number is looked up in BankBusinessConfig by the paying account number.
        JDomUtils.addChild(corp, "DbBankNo", BankBusinessConfig.getBicCode(paymentInfo.getAccNo()));//借方结算行行号

        //当前交易日期
        if (paymentInfo.getBookingTime() != null && paymentInfo.getBookingTime().isAfter(LocalDateTime.now())) {//处理预约
            JDomUtils.addChild(gcs, "ReqExecDate", paymentInfo.getBookingTime().toLocalDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            PaymentUtil.setBookPayFlag(paymentInfo);
        } else {
            JDomUtils.addChild(gcs, "ReqExecDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));//当前日期
        }

        JDomUtils.addChild(gcs, "ActualCcy", paymentInfo.getPayCurrency());//交易币种
        // The amount is rounded HALF_UP to two decimals, so 10.005 is sent as "10.01".
        JDomUtils.addChild(gcs, "ActualAmt", paymentInfo.getActualAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());//交易金额
        // No exchange rate or FX deal is specified, so the rate and deal reference stay empty.
        JDomUtils.addChild(gcs, "ExRateFlag", "0");//0-不指定；1-指定结算币种与交易币种之间的汇率；2-指定交易币种与美元之间的汇率；3-指定美元与结算币种之间的汇率；4-指定交易币种与结算币种之间的汇率
        JDomUtils.addChild(gcs, "ExRate", "");
        JDomUtils.addChild(gcs, "FXDealRefFlg", "0");
        JDomUtils.addChild(gcs, "FXDealRef", "");

        JDomUtils.addChild(root, "Amt", "");

        JDomUtils.addChild(gcs, "UseParentAccFlag", "0");  // 0-不启用；1-启用总部账户直接扣费
        JDomUtils.addChild(gcs, "SubCompName", "");

        JDomUtils.addChild(corp, "CrBankNo", paymentInfo.getIncomeSwiftCode());//公共：收方结算行行号，国内行;跨境:收款行SWIFT
        JDomUtils.addChild(corp, "CrBankName", paymentInfo.getIncomeBankAddress());//收款结算行名称，国内,收款银行地址;跨境：收款行英文名称
        JDomUtils.addChild(cmp, "CrAccNo", paymentInfo.getIncomeAccNo());//收方账号
        JDomUtils.addChild(corp, "CrAccName", paymentInfo.getIncomeAccName());//收方户名
        JDomUtils.addChild(corp, "Postscript", paymentInfo.getExplanation());//收方通知  跨境：付款用途

        //手续费
        String feeMode = "OUR";

        //OUR-费用全部由付款方承担、BEN-费用全部由收款方承担(02)、SHA-费用由付款方和收款方共同承担(03)
        if("02".equalsIgnoreCase(paymentInfo.getPayerFeeType())){
            feeMode = "BEN";
        }else if ("03".equalsIgnoreCase(paymentInfo.getPayerFeeType())){
            feeMode = "SHA";
        }

        JDomUtils.addChild(gcs, "ChargeDtl", feeMode);
        // FeeAccFlag is "0" only when the fee account matches the paying account ignoring case,
        // and "1" otherwise.
        JDomUtils.addChild(gcs, "FeeAccFlag", StringUtils.equalsIgnoreCase(paymentInfo.getAccNo(), paymentInfo.getPayerFeeAccNo()) ? "0" : "1");//0:来自付款人账号   1不来自付款人账号
        JDomUtils.addChild(gcs, "FeeAccNo", paymentInfo.getPayerFeeAccNo());//手续费账号
        JDomUtils.addChild(gcs, "CodeType", "02");  // 栏位中的过渡付款行SWIFT与过渡付款行名称标识，目前只允许01、02

        return ABC_Global_Packer.convert2ABCMessage(root);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element root = ABC_Global_Parser.parseString2Root(responseStr);
        BankResponse bankResponse = ABC_Global_Parser.parseHeader(root);

        // Only the header code is checked: 0000 means accepted (SUBMITED), and anything else is
        // recorded as UNKNOWN rather than FAIL.
        if ("0000".equalsIgnoreCase(bankResponse.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("农行已受理。", "PaymentImpl_0", "ebg-aqap-banks-abc-global"), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("银行返回未知状态。", "PaymentImpl_1", "ebg-aqap-banks-abc-global"), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        }

        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "GFRT02";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境账户单笔支付申请", "PaymentImpl_2", "ebg-aqap-banks-abc-global");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
