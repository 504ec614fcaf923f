/*
 * Queries the state of one cross-border payment with GQLT16, sending the payment's BankDetailSeqID
 * as SerialNo. parse maps the bank's TransSta code to a PaymentState and stores the code with the
 * description from ABCGlobalTransState. Only status 4 counts as success and only 5 as failure. A
 * failed header, B, J and any unlisted code all leave the payment UNKNOWN.
 */
package kd.ebg.aqap.banks.abc.global.service.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.abc.global.utils.ABCGlobalTransState;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Packer;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 农行跨境支付交易状态查询 接口GQLT16
 */
public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {
    @Override
    public int getBatchSize() {
        // pack reads only index 0, so each query covers one payment.
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // Unlike the GFRT02 request, the root is built without an explicit sequence argument; the
        // payment is identified by SerialNo instead.
        Element root = ABC_Global_Packer.createABCRoot4New("GQLT16");
        Element cme = JDomUtils.addChild(root, "Cme");
        JDomUtils.addChild(cme, "SerialNo", paymentInfo.getBankDetailSeqID());

        return ABC_Global_Packer.convert2ABCMessage(root);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        Element root = ABC_Global_Parser.parseString2Root(responseStr);
        BankResponse rsp = ABC_Global_Parser.parseHeader(root);
        String rspCode = rsp.getResponseCode();
        // A non-0000 header means the query itself did not succeed, so the payment becomes UNKNOWN
        // with the header's code and message instead of being failed.
        if(!"0000".equals(rspCode)){
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认",
                            "QueryPayImpl_0",
                            "ebg-aqap-banks-abc-global"), rsp.getResponseCode(), rsp.getResponseMessage());
            return new EBBankPayResponse(paymentInfos);
        }
        Element cmp = root.getChild("Cmp");
        String transState = JDomUtils.getChildText(cmp,"TransSta");
        // The description for the code is stored with the state in every branch below.
        String overseaStatusMsg = ABCGlobalTransState.getOverseaStatusMsg(transState);//交易状态对应的说明
        // These fourteen codes are treated as still in progress: the payment stays SUBMITED, with
        // TransSta as the code and its description as the message.
        if("1".equals(transState)||"2".equals(transState)||"3".equals(transState)||"6".equals(transState)
                ||"7".equals(transState)||"9".equals(transState)||"C".equals(transState)||"D".equals(transState)
                ||"S".equals(transState)||"P".equals(transState)||"A".equals(transState)||"H".equals(transState)
                ||"8".equals(transState)||"U".equals(transState)){
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED
                    ,ResManager.loadKDString("银行处理中",
                            "QueryPayImpl_1",
                            "ebg-aqap-banks-abc-global"), transState, overseaStatusMsg);
        } else if ("5".equals(transState)){
            // Status 5 is the only code mapped to FAIL.
            EBGBusinessUtils.setPaymentState(paymentInfos,  PaymentState.FAIL
                    ,ResManager.loadKDString("交易失败",
                            "QueryPayImpl_2",
                            "ebg-aqap-banks-abc-global"), transState, overseaStatusMsg);
        } else if("4".equals(transState)){
            // Status 4 is the only code mapped to SUCCESS.
            EBGBusinessUtils.setPaymentState(paymentInfos,  PaymentState.SUCCESS
                    ,ResManager.loadKDString("交易成功",
                            "QueryPayImpl_3",
                            "ebg-aqap-banks-abc-global"), transState, overseaStatusMsg);
        }else if("B".equals(transState)||"J".equals(transState)){
            // B and J are named explicitly but get the same UNKNOWN result as the fallback branch.
            EBGBusinessUtils.setPaymentState(paymentInfos,  PaymentState.UNKNOWN
                    ,ResManager.loadKDString("交易未确认",
                            "QueryPayImpl_0",
                            "ebg-aqap-banks-abc-global"), transState, overseaStatusMsg);
        }else {
            //其他状态按未确认处理
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认",
                            "QueryPayImpl_0",
                            "ebg-aqap-banks-abc-global"), transState, overseaStatusMsg);
        }

        // The same list that was passed in is returned, now updated in place with the new states.
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper(){
        return null;
    }

    @Override
    public String getBizCode() {
        // Same transaction code that pack puts in the message root.
        return "GQLT16";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
