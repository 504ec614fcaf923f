/*
 * Checks helper classes directly, with no front running: message framing and parsing, the choice
 * of reply message, account-number shortening and transfer-state texts. The context is set once
 * before all tests, and it supplies the GBK charset and the CorpNo and OpNo that the packed
 * message is expected to carry.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;

import kd.ebg.aqap.banks.abc.dc.service.ABCErrCodeDataBase;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The first commit's rules that the jobs rest on: framing, reply messages, account numbers and
 * transfer states.
 */
class RulesTest {

    @BeforeAll
    static void context() {
        RequestContextUtils.setCharset("GBK");
        RequestContextUtils.setBankParameterValue("CorpNo", "C1");
        RequestContextUtils.setBankParameterValue("OpNo", "O1");
    }

    @Test
    void lengthHeadCountsGbkBytesAndParsesBack() {
        Element root = ABC_Global_Packer.createABCRoot("GFRT02");
        JDomUtils.addChild(ABC_Global_Packer.packCorp(root), "Postscript", "货款");
        String message = ABC_Global_Packer.convert2ABCMessage(root);

        String head = message.substring(0, 7);
        String body = message.substring(7);
        // Chinese characters take two bytes each in GBK, so the byte count and the char count
        // differ, and the head must count bytes.
        int gbkLength = body.getBytes(Charset.forName("GBK")).length;
        assertNotEquals(body.length(), gbkLength);
        // The head is "0" plus the byte count, padded with spaces and cut to 7 characters; a
        // 245-byte body gives "0245" followed by three spaces.
        assertEquals(("0" + gbkLength + "       ").substring(0, 7), head);
        Element parsed = ABC_Global_Parser.parseString2Root(message);
        assertEquals("C1", parsed.getChildText("CorpNo"));
        assertEquals("货款", parsed.getChild("Corp").getChildText("Postscript"));
        assertThrows(RuntimeException.class, () -> ABC_Global_Packer.checkNotNull("", "no SWIFT code"));
    }

    @Test
    void headerMessageOrder() {
        String success = PropertiesConstants.getValue("DEAL_SUCCESS");
        // The success code gives an empty message. Otherwise RxtInfo is preferred to RespInfo, and
        // with neither present the code is looked up in ABCErrCodeDataBase.
        assertEquals("", header("0000", success, "ignored").getResponseMessage());
        assertEquals("rxt", header("E1", "resp", "rxt").getResponseMessage());
        assertEquals("resp", header("E1", "resp", null).getResponseMessage());
        assertEquals(ABCErrCodeDataBase.getValue("ECORP00001"), header("ECORP00001", null, null).getResponseMessage());
    }

    private static BankResponse header(String code, String respInfo, String rxtInfo) {
        Element root = new Element("ap");
        JDomUtils.addChild(root, "RespCode", code);
        if (respInfo != null) {
            JDomUtils.addChild(root, "RespInfo", respInfo);
        }
        if (rxtInfo != null) {
            JDomUtils.addChild(root, "RxtInfo", rxtInfo);
        }
        return ABC_Global_Parser.parseHeader(root);
    }

    @Test
    void accountNumberLengths() {
        // Surrounding spaces are trimmed. A 21-digit number keeps its last 19 digits, an 18-digit
        // one its last 15, and a 5-digit one stays as it is.
        assertEquals("1234567890123456789", AcntNumberHelper.fixAccNoTo15Or19(" 1234567890123456789 "));
        assertEquals("3456789012345678901", AcntNumberHelper.fixAccNoTo15Or19("123456789012345678901"));
        assertEquals("456789012345678", AcntNumberHelper.fixAccNoTo15Or19("123456789012345678"));
        assertEquals("12345", AcntNumberHelper.fixAccNoTo15Or19("12345"));
    }

    @Test
    void transferStateTexts() {
        assertEquals("已处理", ABCGlobalTransState.getOverseaStatusMsg("4"));
        // An unknown state code gives a text containing the code, and null gives the empty string.
        assertTrue(ABCGlobalTransState.getOverseaStatusMsg("a").contains("a"));
        assertEquals("", ABCGlobalTransState.getOverseaStatusMsg(null));
    }
}
