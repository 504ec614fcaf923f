/*
 * Builds the fixed XML header the bank expects on each request, and frames a finished message for
 * sending. A caller creates a root "ap" element with one of the two root builders, adds business
 * fields to it (optionally under a Corp child from packCorp), then calls convert2ABCMessage. That
 * call serializes the tree without an XML declaration and prefixes a 7-character length header.
 * CorpNo and OpNo come from the bank parameters of the current request context, so both builders
 * must run inside a request that has those parameters set.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class ABC_Global_Packer {

    /**
     * 创建新报文
     *
     * @param transCode
     * @return
     */
    public static Element createABCRoot4New(String transCode) {
        // Generates a fresh request sequence number for callers that do not track their own.
        return createABCRoot4New(transCode, Sequence.genSequence());
    }

    /**
     * Builds the header variant that carries CCTransCode, ProductID "ICC" and ChannelType "ERP";
     * createABCRoot uses TransCode and ChannelType "0" instead. AuthNo and Sign are sent as empty
     * elements.
     */
    public static Element createABCRoot4New(String transCode, String reqSeqNo) {
        Element element = new Element("ap");
        JDomUtils.addChild(element, "CCTransCode", transCode);
        JDomUtils.addChild(element, "ProductID", "ICC");
        JDomUtils.addChild(element, "ChannelType", "ERP");
        // Both ids are read per call from the current request context, so the header always
        // reflects the bank parameters of the request being served.
        JDomUtils.addChild(element, "CorpNo", RequestContextUtils.getBankParameterValue("CorpNo"));
        JDomUtils.addChild(element, "OpNo", RequestContextUtils.getBankParameterValue("OpNo"));
        JDomUtils.addChild(element, "AuthNo", "");
        JDomUtils.addChild(element, "ReqSeqNo", reqSeqNo);
        // ReqDate is eight digits (yyyyMMdd, via BASIC_ISO_DATE) and ReqTime is six digits on a
        // 24-hour clock, both from the local clock.
        JDomUtils.addChild(element, "ReqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(element, "ReqTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(element, "Sign", "");
        return element;
    }

    /**
     * 创建报文根节点
     *
     * @param tradeCode
     * @return
     */
    public static Element createABCRoot(String tradeCode) {

        return createABCRoot(tradeCode, Sequence.genSequence());

    }

    /**
     * 创建报文根节点
     *
     * @param tradeCode
     * @param seqno
     * @return
     */
    public static Element createABCRoot(String tradeCode, String seqno) {

        // Unlike createABCRoot4New, this root is built through JDomUtils.createRoot and uses the
        // TransCode tag with ChannelType "0".
        Element root = JDomUtils.createRoot("ap");
        JDomUtils.addChild(root, "TransCode", tradeCode);
        JDomUtils.addChild(root, "ChannelType", "0");

        JDomUtils.addChild(root, "CorpNo", RequestContextUtils.getBankParameterValue("CorpNo"));
        JDomUtils.addChild(root, "OpNo", RequestContextUtils.getBankParameterValue("OpNo"));
        JDomUtils.addChild(root, "AuthNo", "");
        JDomUtils.addChild(root, "ReqSeqNo", seqno);
        JDomUtils.addChild(root, "ReqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(root, "ReqTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(root, "Sign", "");

        return root;
    }

    /**
     * 将组装好转换成ABC报文格式，在报文头添加7位长度头（"0"加字节长度，右补空格）
     *
     * @param root
     * @return
     */
    public static String convert2ABCMessage(Element root) {

        // Serializes with the request charset so that the byte count in the head matches the bytes
        // that are actually sent.
        String encoding = RequestContextUtils.getCharset();
        return appendABCHead(JDomUtils.root2StringWithoutXMLDeclaration(root, encoding));

    }

    /**
     * Prefixes the 7-character length header that ABC_Global_Parser.parseString2Root strips again
     * from responses.
     */
    private static String appendABCHead(String str) {
        String charsetName = RequestContextUtils.getCharset();
        byte[] bytes = StrUtil.bytes(str, charsetName);

        // The length counts bytes in the request charset, not characters, so multi-byte text makes
        // it larger. For example, a 235-byte body gives "0235" plus three spaces.
        String head = StrUtil.padEnd("0" + bytes.length, 7, ' ');

        return head
                + str;
    }

    /**
     * Adds a Corp child with the current booking date and time and BookingFlag "0", and returns
     * that child so the caller can append more fields under it.
     */
    public static Element packCorp(Element root) {
        Element corp = JDomUtils.addChild(root, "Corp");

        JDomUtils.addChild(corp, "BookingDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(corp, "BookingTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(corp, "BookingFlag", "0");

        return corp;
    }


    /**
     * Returns the value unchanged so it can be used inline, and turns an empty value into a
     * pay-fail exception carrying the given message.
     */
    public static String checkNotNull(String value, String message) {

        if (StringUtils.isEmpty(value)) {
            throw EBExceiptionUtil.payFailException(message);
        }
        return value;
    }


}
