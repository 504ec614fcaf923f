/*
 * Runs each job end to end through AbcGlobalExample.run against a BankFront started once for the
 * class, and checks the JSON that run returns. One Properties object is shared by all the tests:
 * start writes the ports it bound into it, and every run reads it to build the request context.
 * Payments made by one test stay in the front's memory while it runs, and later detail and query
 * calls see them. Because of this, assertions on today's detail use anyMatch rather than exact
 * counts.
 */
package kd.ebg.aqap.banks.abc.global.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Properties;

import kd.ebg.aqap.banks.abc.global.utils.DetailFileProxy;
import kd.ebg.aqap.banks.abc.global.utils.FrontProxy;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import abcfront.BankFront;

/**
 * Each job run through the example's host part against the bank front stand-in, started here on
 * free loopback ports with the example's settings.
 */
class JobsTest {
    /**
     * MAIN is the account used for balances, details and payments. Payments from NO_SWIFT are
     * refused by the front for their SWIFT code, as paymentCases checks.
     */
    private static final String MAIN = "50110001040012345";
    private static final String NO_SWIFT = "50110001040067890";
    private static final Properties settings = new Properties();

    @BeforeAll
    static void startBankFront() throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get("example/abc-global.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Port 0 lets the system pick a free port; start writes the bound ports back into these
        // same settings before any run reads them.
        settings.setProperty("bankFront_Port", "0");
        settings.setProperty("frontProxy_Port", "0");
        BankFront.start(settings);
    }

    private static JSONObject run(String job, String request) {
        // The printed JSON text is parsed back, so assertions read fields as a host reading the
        // output would.
        return JSON.parseObject(AbcGlobalExample.run(settings, job, request));
    }

    private static String account(String accNo, String currency) {
        // Returns a JSON fragment, not an object: the account under acnt and the currency, to be
        // wrapped in braces together with other fields.
        return "\"acnt\":{\"accNo\":\"" + accNo + "\"},\"bankCurrency\":\"" + currency + "\"";
    }

    private static JSONArray detail(String accNo, String currency, String start, String end) {
        return run("detail", "{" + account(accNo, currency) + ",\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\"}")
                .getJSONArray("details");
    }

    @Test
    void meta() {
        JSONObject meta = run("meta", "");
        assertEquals("ABC_GLOBAL", meta.getString("bankVersionID"));
        assertEquals("GBK", meta.getString("charSet"));
        // Index 1 depends on the order of the metadata's registered service classes.
        assertEquals("GQRA39", meta.getJSONArray("services").getJSONObject(1).getString("bizCode"));
        assertEquals("ABC_GLOBAL_BICCODE", meta.getJSONArray("propertyConfigItems").getJSONObject(0).getString("key"));
        assertTrue(meta.getBooleanValue("isForeignBank"));
    }

    @Test
    void balance() {
        JSONObject balance = run("balance", "{" + account(MAIN, "USD") + ",\"bankAcntList\":[{\"accNo\":\"1\"},{\"accNo\":\""
                + MAIN + "\",\"enAccName\":\"Main\"}]}").getJSONArray("balances").getJSONObject(0);
        assertEquals("Main", balance.getJSONObject("bankAcnt").getString("enAccName"));
        // toPlainString keeps the scale, so the amount must come back with exactly two decimals.
        assertEquals("23500.00", balance.getBigDecimal("currentBalance").toPlainString());
        assertEquals("USD", balance.getString("bankCurrency"));
    }

    @Test
    void detail() {
        JSONArray details = detail(MAIN, "USD", "2026-11-01", "2026-11-30");
        assertEquals(2, details.size());
        // Index 1 relies on records coming back in posting order.
        JSONObject freight = details.getJSONObject(1);
        assertEquals("1200.00", freight.getBigDecimal("debitAmount").toPlainString());
        assertEquals("23800.00", freight.getBigDecimal("balance").toPlainString());
        assertEquals("Freight", freight.getString("explanation"));
    }

    @Test
    void queryJobErrors() {
        // An account and currency the front does not hold: both the error code and the front's
        // message text must reach the exception message.
        RuntimeException unknown = assertThrows(RuntimeException.class,
                () -> run("balance", "{" + account("999", "HKD") + ",\"bankAcntList\":[]}"));
        assertTrue(unknown.getMessage().contains("EACCT00001"), unknown.getMessage());
        assertTrue(unknown.getMessage().contains("账户不存在"), unknown.getMessage());
        // A range with no records gives an empty list, not an error.
        assertEquals(0, detail(MAIN, "HKD", "2020-01-01", "2020-12-31").size());
    }

    @Test
    void detailSpanningPagesWithAFile() {
        // Seven records at five a page: the first page is over the file threshold of three.
        JSONArray details = detail(MAIN, "HKD", "2026-11-01", "2026-11-30");
        // Receipt numbers 1 to 7 in order show that the page read from a file and the page sent
        // inline are joined without gaps or repeats.
        assertEquals(7, details.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(i + 1), details.getJSONObject(i).getString("receiptNo"));
        }
        // Index 3 lies in the first page, read from the file; index 6 lies in the second page,
        // sent inline.
        assertEquals("111299.50", details.getJSONObject(3).getBigDecimal("balance").toPlainString());
        assertEquals("150.00", details.getJSONObject(6).getBigDecimal("debitAmount").toPlainString());
    }

    @Test
    void detailFileFailures() {
        // The meta run is made only to fill the request context that the proxy reads for its
        // connection and charset.
        run("meta", "");
        DetailFileProxy proxy = new DetailFileProxy();
        Element simulator = JDomUtils.createRoot("simulator");
        // A head with a bizType other than fetchFile, sent raw through the proxy, makes parse see
        // a head rspcode other than BIZ_SUCCESS.
        JDomUtils.addChild(simulator, new FrontProxy().createHead("listFiles"));
        String otherBizType = proxy.sendAndRecvMsg(JDomUtils.root2String(simulator, RequestContextUtils.getCharset()), "");
        RuntimeException rspcode = assertThrows(RuntimeException.class, () -> proxy.parse(otherBizType));
        assertTrue(rspcode.getMessage().contains("BIZ_UNSUPPORTED"), rspcode.getMessage());
        // The file name was never written, so the head succeeds and the failure comes from the
        // body status code.
        RuntimeException status = assertThrows(RuntimeException.class, () -> proxy.getContent("GQRA39_none.txt", ""));
        assertTrue(status.getMessage().contains("FAIL"), status.getMessage());
    }

    private static JSONArray payJob(String job, String accNo, String payments) {
        return run(job, "{\"acnt\":{\"accNo\":\"" + accNo + "\"},\"paymentInfos\":[" + payments + "]}")
                .getJSONArray("paymentInfos");
    }

    private static String payment(String accNo, String amount, String more) {
        // The more argument is appended raw, so it must start with a comma or be empty.
        return "{\"subBizType\":\"pay_for_overseaPay\",\"accNo\":\"" + accNo + "\",\"currency\":\"HKD\","
                + "\"payCurrency\":\"HKD\",\"actualAmount\":" + amount + ",\"incomeAccNo\":\"GB00TEST1\"" + more + "}";
    }

    @Test
    void pay() {
        // The first payment, 100.005, is checked below to reach the ledger as 100.01.
        JSONArray paid = payJob("pay", MAIN, payment(MAIN, "100.005", ",\"explanation\":\"Invoice 7\"")
                + "," + payment(MAIN, "20", ""));
        assertEquals("SUBMITED", paid.getJSONObject(0).getString("state"));
        assertEquals("SUBMITED", paid.getJSONObject(1).getString("state"));
        // Neither payment carries a serial, so each is given its own.
        assertNotEquals(paid.getJSONObject(0).getString("bankDetailSeqID"), paid.getJSONObject(1).getString("bankDetailSeqID"));
        // A payment is posted with today's date, so a detail query for today must list it.
        String today = LocalDate.now().toString();
        assertTrue(detail(MAIN, "HKD", today, today).stream().map(JSONObject.class::cast).anyMatch(record ->
                "Invoice 7".equals(record.getString("explanation")) && "100.01".equals(record.getBigDecimal("debitAmount").toPlainString())));
    }

    @Test
    void query() {
        JSONArray paid = payJob("pay", MAIN, payment(MAIN, "10", ""));
        // The whole pay result is sent back as the query request, so each payment keeps the serial
        // and routing fields that pay filled in.
        JSONObject queried = run("query", "{\"paymentInfos\":" + paid + "}").getJSONArray("paymentInfos").getJSONObject(0);
        assertEquals("SUCCESS", queried.getString("state"));
        // The state code from the front and its text from ABCGlobalTransState are both passed
        // through.
        assertEquals("4", queried.getString("bankCode"));
        assertEquals("已处理", queried.getString("bankMessage"));
    }

    @Test
    void paymentCases() {
        // A subBizType with no payment class fails the whole job with an exception, rather than
        // giving that payment a state.
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> payJob("pay", MAIN, "{\"subBizType\":\"pay_for_salary\",\"accNo\":\"" + MAIN + "\"}"));
        assertTrue(refused.getMessage().contains("未实现该种业务类型pay_for_salary"), refused.getMessage());

        // A booking time three days ahead makes the first payment a booked payment; the second is
        // far over the balance.
        String later = LocalDateTime.now().plusDays(3).withNano(0).toString();
        JSONArray paid = payJob("pay", MAIN, payment(MAIN, "30", ",\"bookingTime\":\"" + later + "\"")
                + "," + payment(MAIN, "99999999", ""));
        assertTrue(paid.getJSONObject(0).getBooleanValue("bookPay"));
        assertFalse(paid.getJSONObject(1).getBooleanValue("bookPay"));

        // A payment refused by the front still comes back, with state UNKNOWN and the front's code
        // and message, not as an exception.
        JSONObject noSwift = payJob("pay", NO_SWIFT, payment(NO_SWIFT, "1", "")).getJSONObject(0);
        assertEquals("UNKNOWN", noSwift.getString("state"));
        assertEquals("EPAYM00001", noSwift.getString("bankCode"));
        assertTrue(noSwift.getString("bankMessage").contains("SWIFT"), noSwift.getString("bankMessage"));

        // The booked payment stays in process, the one over the balance fails, a serial the bank
        // never saw stays unknown.
        paid.add(JSON.parseObject(payment(MAIN, "1", ",\"bankDetailSeqID\":\"NEVER-SENT\"")));
        JSONArray queried = run("query", "{\"paymentInfos\":" + paid + "}").getJSONArray("paymentInfos");
        assertEquals("SUBMITED", queried.getJSONObject(0).getString("state"));
        // The booked payment's query gives code 7 while its state stays SUBMITED.
        assertEquals("7", queried.getJSONObject(0).getString("bankCode"));
        assertEquals("FAIL", queried.getJSONObject(1).getString("state"));
        assertEquals("UNKNOWN", queried.getJSONObject(2).getString("state"));
        // The serial the front never saw gives its not-found code, with state UNKNOWN.
        assertEquals("ESERI00001", queried.getJSONObject(2).getString("bankCode"));
    }
}
