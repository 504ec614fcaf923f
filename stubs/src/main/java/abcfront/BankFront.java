// Stands in for the bank's front machine (TCP, GBK XML under "ap" behind a 7-character length head)
// and the front proxy (HTTP, detail files), both on loopback only. It keeps the accounts seeded from
// abcfront/seed.csv and the payments it accepts while it runs. Start: mvn -q exec:java@bank-front
package abcfront;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BankFront {
    private static final Charset GBK = Charset.forName("GBK");
    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    /** One posted transaction; balance is the account's balance after it. */
    private static class Txn {
        String key, transNo, date, counterAccount, description;
        BigDecimal amount, balance;
    }

    /** One accepted payment and the TransSta it was given. */
    private static class Payment {
        String key, transSta;
        BigDecimal amount;
    }

    private final Properties settings;
    private final int pageSize;
    private final int fileThreshold;
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, String> customers = new HashMap<>();
    private final List<Txn> transactions = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Path files;
    private int fileCount;

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        start(settings);
        System.out.println("Bank front stand-in on port " + settings.getProperty("bankFront_Port")
                + ", front proxy on port " + settings.getProperty("frontProxy_Port") + "; stop it with Ctrl-C.");
        // Serves until the process is stopped.
        Thread.currentThread().join();
    }

    /**
     * Starts both servers on loopback. A port set to 0 is replaced in the settings by the one bound.
     */
    public static void start(Properties settings) throws IOException {
        BankFront front = new BankFront(settings);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket server = new ServerSocket(Integer.parseInt(settings.getProperty("bankFront_Port")), 50, loopback);
        settings.setProperty("bankFront_Port", String.valueOf(server.getLocalPort()));
        HttpServer proxy = HttpServer.create(
                new InetSocketAddress(loopback, Integer.parseInt(settings.getProperty("frontProxy_Port"))), 0);
        settings.setProperty("frontProxy_Port", String.valueOf(proxy.getAddress().getPort()));
        proxy.createContext("/", front::fetchFile);
        proxy.start();
        Thread acceptor = new Thread(() -> front.serve(server), "bank-front");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private BankFront(Properties settings) throws IOException {
        this.settings = settings;
        this.pageSize = Integer.parseInt(settings.getProperty("pageSize"));
        this.fileThreshold = Integer.parseInt(settings.getProperty("fileThreshold"));
        this.files = Files.createTempDirectory("abcfront");
        files.toFile().deleteOnExit();
        try (BufferedReader seed = new BufferedReader(new InputStreamReader(
                BankFront.class.getResourceAsStream("seed.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = seed.readLine()) != null; ) {
                String[] f = line.split(",", -1);
                if ("A".equals(f[0])) {
                    balances.put(key(f[1], f[2]), new BigDecimal(f[4]));
                    customers.put(key(f[1], f[2]), f[3]);
                } else if ("T".equals(f[0])) {
                    post(key(f[1], f[2]), "SEED" + (transactions.size() + 1), f[3], new BigDecimal(f[4]), f[5], f[6]);
                }
            }
        }
    }

    private void serve(ServerSocket server) {
        while (true) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[7];
                in.readFully(head);
                byte[] body = new byte[Integer.parseInt(new String(head, GBK).trim())];
                in.readFully(body);
                String reply = JDomUtils.root2StringWithoutXMLDeclaration(
                        answer(JDomUtils.string2Root(new String(body, GBK), "GBK")), "GBK");
                byte[] replyBytes = reply.getBytes(GBK);
                OutputStream out = socket.getOutputStream();
                out.write(String.format("%-7s", "0" + replyBytes.length).getBytes(GBK));
                out.write(replyBytes);
                out.flush();
            } catch (Exception e) {
                System.err.println("Bank front stand-in: " + e);
            }
        }
    }

    synchronized Element answer(Element request) {
        String code = request.getChildTextTrim("CCTransCode");
        Element reply = new Element("ap");
        JDomUtils.addChild(reply, "CCTransCode", code);
        JDomUtils.addChild(reply, "ReqSeqNo", request.getChildTextTrim("ReqSeqNo"));
        // A wrong CorpNo or OpNo gets a code alone, which the plug-in looks up in its table.
        if (!settings.getProperty("CorpNo").equals(request.getChildTextTrim("CorpNo"))
                || !settings.getProperty("OpNo").equals(request.getChildTextTrim("OpNo"))) {
            return reply(reply, "ECORP00001", null, null);
        }
        try {
            switch (String.valueOf(code)) {
                case "GQRA38":
                    return balance(request, reply);
                case "GQRA39":
                    return detail(request, reply);
                case "GFRT02":
                    return pay(request, reply);
                case "GQLT16":
                    return query(request, reply);
                default:
                    return reply(reply, "EREQT00001", "RespInfo", "不支持的交易码 " + code);
            }
        } catch (RuntimeException e) {
            return reply(reply, "EREQT00001", "RespInfo", "请求报文不合法：" + e.getMessage());
        }
    }

    private Element balance(Element request, Element reply) {
        String account = text(request, "Cmp", "DbAccNo");
        String key = key(account, text(request, "Cmp", "DbCur"));
        if (!balances.containsKey(key)) {
            return reply(reply, "EACCT00001", "RespInfo", "账户不存在：" + key);
        }
        reply(reply, "0000", "RespInfo", PropertiesConstants.getValue("DEAL_SUCCESS"));
        Element business = JDomUtils.addChild(reply, "Business");
        JDomUtils.addChild(business, "account", account);
        JDomUtils.addChild(business, "ledger_bal", balances.get(key).toPlainString());
        JDomUtils.addChild(business, "available_bal", available(key).toPlainString());
        return reply;
    }

    /**
     * Records of the account and currency dated in StartDate..EndDate, pageSize at a time from the
     * Business/id sent back; a page of more than fileThreshold records is written to a file.
     */
    private Element detail(Element request, Element reply) {
        String key = key(text(request, "Cmp", "DbAccNo"), text(request, "Cmp", "DbCur"));
        LocalDate start = LocalDate.parse(text(request, "Corp", "StartDate"), DATE);
        LocalDate end = LocalDate.parse(text(request, "Corp", "EndDate"), DATE);
        List<Txn> found = new ArrayList<>();
        for (Txn txn : transactions) {
            LocalDate date = LocalDate.parse(txn.date, DATE);
            if (txn.key.equals(key) && !date.isBefore(start) && !date.isAfter(end)) {
                found.add(txn);
            }
        }
        if (found.isEmpty()) {
            return reply(reply, "EOSRT00077", "RespInfo", PropertiesConstants.getValue("NOT_RECORD"));
        }
        String id = text(request, "Business", "id");
        int from = id == null || id.isEmpty() ? 0 : Integer.parseInt(id);
        int to = Math.min(from + pageSize, found.size());
        StringBuilder data = new StringBuilder();
        for (int i = from; i < to; i++) {
            Txn txn = found.get(i);
            String[] account = txn.key.split("/");
            for (Object field : new Object[]{i + 1, customers.get(txn.key), account[0], account[1], txn.transNo,
                    txn.date, txn.date, txn.amount.toPlainString(), txn.counterAccount, txn.balance.toPlainString(),
                    txn.description}) {
                data.append(field).append("|_|");
            }
        }
        reply(reply, "0000", "RespInfo", PropertiesConstants.getValue("DEAL_SUCCESS"));
        Element cme = JDomUtils.addChild(reply, "Cme");
        JDomUtils.addChild(cme, "FieldNum", "11");
        JDomUtils.addChild(cme, "RecordNum", String.valueOf(to - from));
        Element cmp = JDomUtils.addChild(reply, "Cmp");
        if (to - from > fileThreshold) {
            String fileName = "GQRA39_" + (++fileCount) + ".txt";
            try {
                Files.write(files.resolve(fileName), data.toString().getBytes(GBK));
                files.resolve(fileName).toFile().deleteOnExit();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            JDomUtils.addChild(reply, "FileFlag", "1");
            JDomUtils.addChild(cmp, "BatchFileName", fileName);
        } else {
            JDomUtils.addChild(reply, "FileFlag", "0");
            JDomUtils.addChild(cmp, "RespPrvData", data.toString());
        }
        JDomUtils.addChild(cmp, "ContFlag", to < found.size() ? "1" : "0");
        if (to < found.size()) {
            JDomUtils.addChild(JDomUtils.addChild(reply, "Business"), "id", String.valueOf(to));
        }
        return reply;
    }

    /**
     * Checks a GFRT02 and keeps it under its ReqSeqNo: TransSta 7 when booked for a later day, 4
     * (posted) when the available balance covers it, 5 otherwise.
     */
    private Element pay(Element request, Element reply) {
        String account = text(request, "Cmp", "DbAccNo");
        String key = key(account, text(request, "Cmp", "DbCur"));
        String bankNo = text(request, "Corp", "DbBankNo");
        String amountText = text(request, "gcs", "ActualAmt");
        String serial = request.getChildTextTrim("ReqSeqNo");
        String problem = null;
        if (!balances.containsKey(key)) {
            problem = "付款账户不存在：" + key;
        } else if (bankNo == null || !bankNo.matches("[A-Za-z0-9]{8}([A-Za-z0-9]{3})?")) {
            problem = "借方结算行行号（SWIFT）须为8或11位字母或数字：" + bankNo;
        } else if (!key.endsWith("/" + text(request, "gcs", "ActualCcy"))) {
            problem = "交易币种须与付款币种一致";
        } else if (amountText == null || !amountText.matches("\\d+(\\.\\d+)?") || new BigDecimal(amountText).signum() <= 0) {
            problem = "交易金额须大于0：" + amountText;
        } else if (serial == null || payments.containsKey(serial)) {
            problem = "流水号重复：" + serial;
        }
        if (problem != null) {
            return reply(reply, "EPAYM00001", "RxtInfo", problem);
        }
        Payment payment = new Payment();
        payment.key = key;
        payment.amount = new BigDecimal(amountText);
        LocalDate execDate = LocalDate.parse(text(request, "gcs", "ReqExecDate"), DATE);
        if (execDate.isAfter(LocalDate.now())) {
            payment.transSta = "7";
        } else if (available(key).compareTo(payment.amount) >= 0) {
            payment.transSta = "4";
            post(key, serial, LocalDate.now().format(DATE), payment.amount.negate(),
                    text(request, "Cmp", "CrAccNo"), text(request, "Corp", "Postscript"));
        } else {
            payment.transSta = "5";
        }
        payments.put(serial, payment);
        return reply(reply, "0000", "RespInfo", PropertiesConstants.getValue("DEAL_SUCCESS"));
    }

    private Element query(Element request, Element reply) {
        String serial = text(request, "Cme", "SerialNo");
        Payment payment = payments.get(serial);
        if (payment == null) {
            return reply(reply, "ESERI00001", "RespInfo", "交易流水不存在：" + serial);
        }
        reply(reply, "0000", "RespInfo", PropertiesConstants.getValue("DEAL_SUCCESS"));
        JDomUtils.addChild(JDomUtils.addChild(reply, "Cmp"), "TransSta", payment.transSta);
        return reply;
    }

    /**
     * The front proxy: fetchFile hands back a file the detail query wrote, by name.
     */
    private void fetchFile(HttpExchange exchange) throws IOException {
        Element request = JDomUtils.string2Root(new String(ByteStreams.toByteArray(exchange.getRequestBody()), GBK), "GBK");
        Element reply = new Element("simulator");
        Element head = JDomUtils.addChild(reply, "head");
        if (!"fetchFile".equals(text(request, "head", "bizType"))) {
            JDomUtils.addChild(head, "rspcode", "BIZ_UNSUPPORTED");
            JDomUtils.addChild(head, "rspMsg", "Unsupported bizType " + text(request, "head", "bizType"));
        } else {
            JDomUtils.addChild(head, "rspcode", "BIZ_SUCCESS");
            JDomUtils.addChild(head, "rspMsg", "");
            Element rspPara = JDomUtils.addChild(JDomUtils.addChild(reply, "body"), "rspPara");
            Element status = JDomUtils.addChild(rspPara, "status");
            String fileName = text(request, "body", "reqPara", "fileName");
            Path file = files.resolve(new File(String.valueOf(fileName)).getName());
            if (Files.isRegularFile(file)) {
                JDomUtils.addChild(status, "code", "SUCCESS");
                JDomUtils.addChild(rspPara, "fileContent", new String(Files.readAllBytes(file), GBK));
            } else {
                JDomUtils.addChild(status, "code", "FAIL");
                JDomUtils.addChild(status, "msg", "No such file: " + fileName);
            }
        }
        byte[] bytes = JDomUtils.root2String(reply, "GBK").getBytes(GBK);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void post(String key, String transNo, String date, BigDecimal amount, String counterAccount,
                      String description) {
        Txn txn = new Txn();
        txn.key = key;
        txn.transNo = transNo;
        txn.date = date;
        txn.amount = amount;
        txn.counterAccount = counterAccount;
        txn.description = description;
        txn.balance = balances.get(key).add(amount);
        balances.put(key, txn.balance);
        transactions.add(txn);
    }

    /** The ledger balance less the payments booked for a later day. */
    private BigDecimal available(String key) {
        BigDecimal available = balances.get(key);
        for (Payment payment : payments.values()) {
            if (payment.key.equals(key) && "7".equals(payment.transSta)) {
                available = available.subtract(payment.amount);
            }
        }
        return available;
    }

    private static String key(String account, String currency) {
        return account + "/" + currency;
    }

    private static Element reply(Element reply, String code, String infoName, String info) {
        JDomUtils.addChild(reply, "RespCode", code);
        if (infoName != null) {
            JDomUtils.addChild(reply, infoName, info);
        }
        return reply;
    }


    /** The trimmed text at the path below the element, or null where the path ends early. */
    private static String text(Element element, String... path) {
        for (int i = 0; i < path.length - 1 && element != null; i++) {
            element = element.getChild(path[i]);
        }
        return element == null ? null : element.getChildTextTrim(path[path.length - 1]);
    }

}
