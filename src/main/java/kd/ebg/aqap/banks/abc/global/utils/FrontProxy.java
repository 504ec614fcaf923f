/*
 * Base for requests sent through the front proxy rather than to the bank directly. Subclasses
 * build a request whose head comes from createHead, send it with sendAndRecvMsg, and read the
 * reply's head with parseHeader. The connection comes from the factory given by AbstractImpl.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FrontProxy extends AbstractImpl {

    /**
     * Generates a fresh sequence number when the caller has none to reuse.
     */
    public Element createHead(String bizType) {

        return createHead(bizType, Sequence.genSequence());
    }

    /**
     * The head carries the request date (yyyyMMdd), the 24-hour time (HHmmss), the business type
     * and the sequence number.
     */
    public Element createHead(String bizType, String seqno) {
        Element head = new Element("head");

        JDomUtils.addChild(head, "reqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(head, "reqTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(head, "bizType", bizType);
        JDomUtils.addChild(head, "sequence", seqno);

        return head;
    }

    /**
     * Requires a head element with rspcode text, otherwise the NotNull helper fails; a missing
     * rspMsg becomes a blank message.
     */
    public BankResponse parseHeader(Element root) {
        Element Head = JDomUtils.getChildElementNotNull(root, "head");
        String rspCode = JDomUtils.getChildTextNotNull(Head, "rspcode", ResManager.loadKDString("响应码", "FrontProxy_0", "ebg-aqap-banks-abc-dc", new Object[0]));
        String rspMsg = JDomUtils.getChildTextNullAsBlank(Head, "rspMsg");
        BankResponse response = new BankResponse();
        response.setResponseCode(rspCode);
        response.setResponseMessage(rspMsg);
        return response;
    }

    /**
     * Opens a front-proxy connection, writes the request, then reads the reply as a string. Any
     * exception is wrapped as a service exception, so an empty result is never returned on
     * failure.
     */
    public String sendAndRecvMsg(String rqstStr, String bizSeqId) {

        String rspStr = "";
        try {
            ConnectionFactory factory = getConnectionFactory();
            IConnection connection = getFrontProxyConnection(factory);
            openConnection(connection);

            try (OutputStream os = getOutputStream(connection)) {
                send(os, rqstStr);

                try (InputStream is = getInputStream(connection)) {
                    rspStr = recv(is);
                    // The streams are closed quietly here and closed again by try-with-resources
                    // when the blocks end.
                    closeOutputStreamQuietly(os);
                    closeInputStreamQuietly(is);
                }
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
        return rspStr;
    }




}
