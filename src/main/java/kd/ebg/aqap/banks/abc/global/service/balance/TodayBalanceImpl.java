/*
 * Queries the real-time balance of one account in one currency through the GQRA38 message. pack
 * builds the request XML from the account number and the requested currency. parse reads the reply
 * header; on code 0000 it turns the Business element into a single BalanceInfo. Any other code
 * throws a service exception carrying the bank's code and message.
 */
package kd.ebg.aqap.banks.abc.global.service.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Packer;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Parser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {

    public String pack(BankBalanceRequest bankBalanceRequest) {
        BankAcnt bankAcnt = bankBalanceRequest.getAcnt();
        // The root element is named after the business code and gets a fresh sequence number on
        // each call, so every balance request carries its own serial.
        Element GQRA38 = ABC_Global_Packer.createABCRoot4New("GQRA38", Sequence.genSequence());
        Element Cmp = JDomUtils.addChild(GQRA38, "Cmp");
        {
            // DbAccNo and DbCur under Cmp carry the queried account and the requested currency.
            JDomUtils.addChild(Cmp, "DbAccNo", bankAcnt.getAccNo());
            JDomUtils.addChild(Cmp, "DbCur", bankBalanceRequest.getBankCurrency());
        }
        // Turns the element tree into the bank's message text; this string is the request body
        // returned to the framework.
        return ABC_Global_Packer.convert2ABCMessage(GQRA38);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String directBankResponse) {
        Element Root = ABC_Global_Parser.parseString2Root(directBankResponse);
        BankResponse response = ABC_Global_Parser.parseHeader(Root);
        // Only 0000 counts as success, compared case-insensitively; any other code goes to the
        // else branch and aborts with the bank's own code and message.
        if ("0000".equalsIgnoreCase(response.getResponseCode())) {
            Element Business = Root.getChild("Business");
            String account = JDomUtils.getChildText(Business, "account");
            String ledger_bal = JDomUtils.getChildText(Business, "ledger_bal");
            String available_bal = JDomUtils.getChildText(Business, "available_bal");
            BalanceInfo balanceInfo = new BalanceInfo();
            // The account number read from the reply is passed together with the request's account
            // list to fill in the balance's account.
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), account);
            setCurrentBalance(balanceInfo, ledger_bal);
            setAvailableBalance(balanceInfo, available_bal);
            // The currency comes from the request and the balance time from the local clock at
            // parse time, since the reply fields read here carry neither.
            balanceInfo.setBankCurrency(bankBalanceRequest.getBankCurrency());
            balanceInfo.setBalanceDateTime(LocalDateTime.now());
            return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Same code as the root element name built in pack.
        return "GQRA38";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境查询实时余额","TodayBalanceImpl_0", "ebg-aqap-banks-abc-global", new Object[0]);
    }

}
