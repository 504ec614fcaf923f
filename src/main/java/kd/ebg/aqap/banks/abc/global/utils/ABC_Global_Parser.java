/*
 * Reads ABC responses: parseString2Root drops the 7-character length header and parses the rest as
 * XML, then parseHeader turns the RespCode, RespInfo and RxtInfo children into a BankResponse. It
 * mirrors the framing done by ABC_Global_Packer.convert2ABCMessage.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import kd.ebg.aqap.banks.abc.dc.service.ABCErrCodeDataBase;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class ABC_Global_Parser {

    /**
     * 字符串转成节点
     *
     * @param rspStr
     * @return
     */
    public static Element parseString2Root(String rspStr) {

        // Removes the length header added by the bank; a response shorter than 7 characters throws
        // StringIndexOutOfBoundsException here.
        rspStr = rspStr.substring(7);

        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.string2Root(rspStr, encoding);

    }

    /**
     * The response code is always copied as is. The message is picked by priority: empty on
     * success, else RxtInfo, else RespInfo, else the text looked up for the code.
     */
    public static BankResponse parseHeader(Element root) {
        String respCode = root.getChildTextTrim("RespCode");
        String respInfo = root.getChildTextTrim("RespInfo");
        String rxtInfo = root.getChildTextTrim("RxtInfo");
        BankResponse rsp = new BankResponse();
        rsp.setResponseCode(respCode);
        // The configured DEAL_SUCCESS text is compared case-insensitively with RespInfo; a missing
        // RespInfo is null and never equals it.
        if (PropertiesConstants.getValue("DEAL_SUCCESS").equalsIgnoreCase(respInfo)) {
            rsp.setResponseMessage("");
        } else if (!StrUtil.isEmpty(rxtInfo)) {
            rsp.setResponseMessage(rxtInfo);
        } else if (!StrUtil.isEmpty(respInfo)) {
            rsp.setResponseMessage(respInfo);
        } else {
            // This branch is reached only when neither RxtInfo nor RespInfo has text, so the code
            // itself is used to find a description.
            rsp.setResponseMessage(ABCErrCodeDataBase.getValue(respCode));
        }

        return rsp;
    }

}
