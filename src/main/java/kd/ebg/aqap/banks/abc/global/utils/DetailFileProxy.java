/*
 * Fetches a bank-side file's text through the front proxy. getContent builds a "fetchFile" request
 * with pack, sends it with the inherited sendAndRecvMsg, and hands the reply to parse. parse
 * checks two levels of status before returning the file content. The request is plain serialized
 * XML with no 7-character length head.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailFileProxy extends FrontProxy {

    /**
     * Any failure in packing, sending or parsing, including the status exceptions from parse, is
     * rethrown wrapped as a service exception.
     */
    public String getContent(String fileName, String bizSeqId) {
        try {
            String rqstStr = pack(fileName);
            String rspStr = sendAndRecvMsg(rqstStr, bizSeqId);
            return parse(rspStr);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /**
     * Produces a simulator root with the head from createHead and body/reqPara/fileName holding
     * the requested file name.
     */
    public String pack(String fileName) {

        Element simulator = JDomUtils.createRoot("simulator");

        Element head = createHead("fetchFile");
        JDomUtils.addChild(simulator, head);

        Element body = JDomUtils.addChild(simulator, "body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");
        JDomUtils.addChild(reqPara, "fileName", fileName);
        return JDomUtils.root2String(simulator, RequestContextUtils.getCharset());
    }

    /**
     * Two checks must pass: the head response code must be BIZ_SUCCESS, then
     * body/rspPara/status/code must be SUCCESS, both compared case-insensitively.
     */
    public String parse(String rspStr) {

        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        BankResponse rsp = parseHeader(root);
        // A failed head check is reported with the head code and message filled into the same
        // localized template used for the body status.
        if (!"BIZ_SUCCESS".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件下载异常 [%1$s %2$s]。", "DetailFileFroxy_0", "ebg-aqap-banks-abc-global", new Object[0]),
                    rsp.getResponseCode(), rsp.getResponseMessage()));
        }

        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element rspPara = JDomUtils.getChildElementNotNull(body, "rspPara");
        Element status = JDomUtils.getChildElementNotNull(rspPara, "status");
        // The body, rspPara and status elements and the code must all be present, otherwise the
        // NotNull helpers fail before any comparison.
        String ReturnCode = JDomUtils.getChildTextTrimNotNull(status, "code", ResManager.loadKDString("业务状态码", "DetailFileFroxy_1", "ebg-aqap-banks-abc-global", new Object[0]));
        String ReturnMsg = JDomUtils.getChildTextTrim(status, "msg");
        if (!"SUCCESS".equalsIgnoreCase(ReturnCode)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件下载异常 [%1$s %2$s]。", "DetailFileFroxy_0", "ebg-aqap-banks-abc-global", new Object[0]),
                    ReturnCode, ReturnMsg));
        }      //成功
        // The content is returned trimmed; ResponseFileUtils splits it into records.
        return JDomUtils.getChildTextTrim(rspPara, "fileContent");
    }


}
