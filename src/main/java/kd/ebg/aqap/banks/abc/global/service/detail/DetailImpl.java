/*
 * Builds and parses the GQRA39 cross-border transaction detail query and pages through the
 * results. pack writes the date range, account, currency and a page id into an XML message. parse
 * checks the header, returns an empty list for the bank's no-record replies and throws on other
 * failures. It then splits records taken from a file or from an inline string into groups of
 * FieldNum fields and maps each group to a DetailInfo. Paging state is shared between the two
 * calls: parse sets the last-page flag and stores the bank's Business/id, and the next pack sends
 * that id back.
 */
package kd.ebg.aqap.banks.abc.global.service.detail;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Packer;
import kd.ebg.aqap.banks.abc.global.utils.ABC_Global_Parser;
import kd.ebg.aqap.banks.abc.global.utils.ResponseFileUtils;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {
    /**
     * Paging is on, so the id that parse saves through setCurrentPage is what the next pack call
     * sends in Business/id.
     */
    public boolean isSupportPage() {
        return true;
    }

    /**
     * 跨境实时查询明细 接口GQRA39
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        Element root = ABC_Global_Packer.createABCRoot4New("GQRA39", Sequence.genSequence());
        Element corp = JDomUtils.addChild(root, "Corp");
        // Both dates go out as yyyyMMdd with no separators, because BASIC_ISO_DATE drops the
        // dashes and this code passes plain LocalDate values.
        JDomUtils.addChild(corp, "StartDate", bankDetailRequest.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(corp, "EndDate", bankDetailRequest.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        Element cmp = JDomUtils.addChild(root, "Cmp");
        JDomUtils.addChild(cmp, "DbAccNo", bankDetailRequest.getAcnt().getAccNo());
        JDomUtils.addChild(cmp, "DbCur", bankDetailRequest.getBankCurrency());
        Element business = JDomUtils.addChild(root, "Business");
        // A current page of "0" becomes an empty id, which asks for the first page; any other
        // value is the continuation id that parse copied from the previous response.
        JDomUtils.addChild(business, "id", "0".equalsIgnoreCase(getCurrentPage()) ? "" : getCurrentPage());
        return ABC_Global_Packer.convert2ABCMessage(root);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
        // The flag defaults to last page, so every early return below, including the no-record and
        // zero-count ones, ends paging unless ContFlag later sets it back to false.
        this.setLastPage(true);
        Element root = ABC_Global_Parser.parseString2Root(responseStr);
        BankResponse bankResponse = ABC_Global_Parser.parseHeader(root);
        List<DetailInfo> detailList = new ArrayList<>(16);
        String respCode = root.getChildTextTrim("RespCode");
        String RespInfo = root.getChildTextTrim("RespInfo");
        // A RespInfo equal to the configured NOT_RECORD text, or RespCode EOSRT00077, means no
        // data and yields an empty list; these checks run before the header code check so that
        // such replies do not throw.
        if (PropertiesConstants.getValue("NOT_RECORD").equalsIgnoreCase(RespInfo)) {
            return new EBBankDetailResponse(detailList);
        }
        if ("EOSRT00077".equals(respCode)) {
            return new EBBankDetailResponse(detailList);
        }
        // Any header code other than 0000 becomes a service exception that carries the bank's code
        // and message.
        if (!"0000".equalsIgnoreCase(bankResponse.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("农行明细查询失败 ,银行返回 :%1$s %2$s", "DetailImpl_0", "ebg-aqap-banks-abc-global", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        Element cme = root.getChild("Cme");
        String fieldNumStr = ParserUtils.checkUnNullableElement(cme, "FieldNum");
        String recordNumStr = ParserUtils.checkUnNullableElement(cme, "RecordNum");
        // Integer.parseInt throws NumberFormatException if RecordNum is not a whole number; a
        // count of 0 returns an empty list before any record source is read.
        int recordNum = Integer.parseInt(recordNumStr);
        if (0 == recordNum) {
            return new EBBankDetailResponse(detailList);
        }
        String[] splits;
        String fileFlag = JDomUtils.getChildText(root,"FileFlag");
        Element cmp = root.getChild("Cmp");
        // With FileFlag "1" the records come from the file named in BatchFileName; otherwise they
        // come from RespPrvData split on "|_|". Both paths give one flat array with the records
        // laid end to end.
        if ("1".equalsIgnoreCase(fileFlag)) {
            String fileName = ParserUtils.checkUnNullableElement(cmp, "BatchFileName");
            splits = ResponseFileUtils.getDetailRspRecords(fileName, "");
        } else {
            String respPrvData = ParserUtils.checkUnNullableElement(cmp, "RespPrvData");
            splits = StringUtils.split(respPrvData, "|_|");
        }
        String contFlag = JDomUtils.getChildText(cmp, "ContFlag");
        // ContFlag "1" means more pages remain, so paging stays open and the returned Business/id
        // becomes the page id for the next request.
        if ("1".equalsIgnoreCase(contFlag)){
            this.setLastPage(false);
            Element business = root.getChild("Business");
            String id = JDomUtils.getChildText(business, "id");
            this.setCurrentPage(id);
        }
        int fieldNum = Integer.parseInt(fieldNumStr);
        // Record i starts at index fieldNum*i; with fieldNum 12, record 2 starts at 24 and its
        // balance is at 33. Offset 8 is skipped, and the last record needs index
        // fieldNum*(recordNum-1)+10 to exist in the array.
        for (int i = 0; i < recordNum; ++i) {
            String id = splits[fieldNum * i];//数据序号
            String customNo = splits[fieldNum * i + 1];//客户号
            String accNo = splits[fieldNum * i + 2];//主账号
            String currency = splits[fieldNum * i + 3];//币种
            String transNo = splits[fieldNum * i + 4];//交易流水号
            String transDate = splits[fieldNum * i + 5];//交易日期
            String submitDate = splits[fieldNum * i + 6];//提交日期
            String transAmount = splits[fieldNum * i + 7];//交易金额
            String balance = splits[fieldNum * i + 9];//余额
            String transDesc = splits[fieldNum * i + 10];//交易描述

            DetailInfo detail = new DetailInfo();
            detail.setAccNo(accNo);
            detail.setCurrency(currency);
            // Both the date and the time come from submitDate rather than transDate, and the time
            // is fixed at midnight by appending "000000". A submitDate that is not eight yyyyMMdd
            // digits makes the parse throw.
            detail.setTransDate(LocalDate.parse(submitDate, DateTimeFormatter.ofPattern("yyyyMMdd")));
            detail.setTransTime(LocalDateTime.parse(submitDate+"000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            BigDecimal amount = new BigDecimal(transAmount);
            // A positive amount is a credit; zero or a negative amount is a debit of its absolute
            // value, so "-25.00" gives debit 25.00 and credit 0, and "0" gives debit 0.
            if (amount.compareTo(BigDecimal.ZERO) > 0) {
                detail.setDebitAmount(BigDecimal.ZERO);
                detail.setCreditAmount(amount.abs());
            } else {
                detail.setDebitAmount(amount.abs());
                detail.setCreditAmount(BigDecimal.ZERO);
            }
            detail.setExplanation(transDesc);

            // The balance is optional and stays unset when the field is empty.
            if (StringUtils.isNotEmpty(balance)) {
                detail.setBalance(new BigDecimal(balance));
            }
            // The raw fields are kept as JSON in jsonMap, and the data sequence number also serves
            // as the receipt number.
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("customNo", customNo);
            json.put("accNo", accNo);
            json.put("currency", currency);
            json.put("transNo", transNo);
            json.put("transDate", transDate);
            json.put("submitDate", submitDate);
            json.put("transAmount", transAmount);
            json.put("balance", balance);
            json.put("transDesc", transDesc);
            detail.setJsonMap(json.toJSONString());
            detail.setReceiptNo(id);

            detailList.add(detail);
        }
        return new EBBankDetailResponse(detailList);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Same transaction code that pack puts in the message root.
        return "GQRA39";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境实时查询明细", "DetailImpl_1", "ebg-aqap-banks-abc-global", new Object[0]);
    }
}
