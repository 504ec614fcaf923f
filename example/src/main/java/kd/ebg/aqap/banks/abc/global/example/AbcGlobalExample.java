/*
 * Runs one job of the bank plug-in on its own, without its host. It reads the settings, builds and
 * initialises the plug-in metadata, and copies the settings into the request context. It then
 * sends the named job to a service class taken from the metadata's registered classes and returns
 * the result as pretty JSON. main only turns command-line arguments into a job and a request and
 * prints what run returns, and tests call run directly with their own Properties. Every service is
 * created fresh by reflection through newService, which refuses any class the metadata does not
 * register.
 */
package kd.ebg.aqap.banks.abc.global.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.aqap.banks.abc.global.AbcGlobalMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * The start: does the host platform's part for the plug-in. It reads example/abc-global.properties,
 * sets up the metadata and the request context, and runs one job (meta, balance, detail, pay or
 * query) on a JSON request given inline or as a file, printing the result as JSON.
 * Run: mvn -q exec:java -Dexec.args="JOB REQUEST"
 */
public class AbcGlobalExample {

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("example/abc-global.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Every argument after the first is joined with single spaces into the request, so a JSON
        // object split up by the shell is rebuilt. For example, args [balance, {"a":, 1}] give the
        // request {"a": 1}. With no arguments, Math.min gives subList(0, 0) and the request is
        // empty.
        String request = String.join(" ", Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        Path file = Paths.get(request);
        // The request is read as a path only when it is not empty and a regular file exists there;
        // otherwise the text itself is parsed as JSON later.
        if (!request.isEmpty() && Files.isRegularFile(file)) {
            request = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        // Only RuntimeException is caught, so unknown jobs, unregistered services and failing
        // services print one line and exit with status 1. An IOException from the settings file or
        // the request file leaves main as an exception instead.
        try {
            // With no arguments the job is the empty string, which run rejects in its default
            // case.
            System.out.println(run(settings, args.length == 0 ? "" : args[0], request));
        } catch (RuntimeException e) {
            System.err.println("Failed: " + e.getMessage());
            System.exit(1);
        }
    }

    public static String run(Properties settings, String job, String request) {
        AbcGlobalMetaDataImpl meta = new AbcGlobalMetaDataImpl();
        // Both init calls come before any getter is read; every configuration list and the
        // property config used below come from this one instance.
        meta.baseConfigInit();
        meta.metaDataInit();
        // The request context: every front, front-proxy and login field, from the settings or else
        // its default, and the metadata's charset and time-out.
        List<BankLoginConfig> fields = new ArrayList<>(meta.getBankFrontConfig());
        fields.addAll(meta.getFrontProxyConfig());
        fields.addAll(meta.getBankLoginBanksConfig());
        // A key found in the settings wins over the field's default; settings whose names match no
        // front, proxy or login field are not copied into the context here.
        for (BankLoginConfig field : fields) {
            RequestContextUtils.setBankParameterValue(field.getKey(),
                    settings.getProperty(field.getKey(), field.getDefaultValue()));
        }
        RequestContextUtils.setCharset(meta.getCharSet());
        RequestContextUtils.setTimeOut(meta.getTimeOut());
        // Per-account values are set as KEY.<account>=value.
        BankPropertyConfig propertyConfig = meta.getPropertyConfig();
        // Each property item is matched against every settings name that starts with the item's
        // key and a dot, and the rest of the name is the object id. For example, item key K and
        // the setting K.123=X call setCurrentValueWithObjectID("123", "X"). A bare K with no dot
        // is not used.
        for (PropertyConfigItem item : propertyConfig.getAllPropertyConfigItems()) {
            for (String name : settings.stringPropertyNames()) {
                if (name.startsWith(item.getKey() + ".")) {
                    item.setCurrentValueWithObjectID(name.substring(item.getKey().length() + 1), settings.getProperty(name));
                }
            }
        }
        // meta needs no request; balance and detail parse the request into the framework's request
        // type and use the first registered IBalance or IDetail class; pay and query share one
        // path that differs only in the query flag.
        switch (job) {
            case "meta":
                return toJson(meta(meta, propertyConfig));
            case "balance":
                return toJson(service(meta, IBalance.class).doBiz(JSON.parseObject(request, BankBalanceRequest.class)));
            case "detail":
                return toJson(service(meta, IDetail.class).doBiz(JSON.parseObject(request, BankDetailRequest.class)));
            case "pay":
            case "query":
                return toJson(pay(meta, JSON.parseObject(request, BankPayRequest.class), "query".equals(job)));
            default:
                throw new IllegalArgumentException("Unknown job '" + job + "': use meta, balance, detail, pay or query.");
        }
    }

    private static JSONObject meta(AbcGlobalMetaDataImpl meta, BankPropertyConfig propertyConfig) {
        // The true flag makes the JSONObject keep insertion order, so fields print in the order
        // they are put.
        JSONObject out = new JSONObject(true);
        out.put("bankName", meta.getBankName());
        out.put("bankShortName", meta.getBankShortName());
        out.put("bankVersionID", meta.getBankVersionID());
        out.put("bankVersionName", meta.getBankVersionName());
        out.put("description", meta.getDescription());
        out.put("charSet", meta.getCharSet());
        out.put("exchangeProtocol", meta.getExchangeProtocol());
        out.put("timeOut", meta.getTimeOut());
        out.put("keyNames", meta.getKeyNames());
        out.put("bankFrontConfig", meta.getBankFrontConfig());
        out.put("frontProxyConfig", meta.getFrontProxyConfig());
        out.put("bankLoginBanksConfig", meta.getBankLoginBanksConfig());
        List<JSONObject> services = new ArrayList<>();
        // One row per registered class, in the metadata's order; each row creates the service
        // through newService only to read its biz code and description.
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            IBankService service = newService(meta, type);
            JSONObject row = new JSONObject(true);
            row.put("class", type.getName());
            row.put("bizCode", service.getBizCode());
            row.put("bizDesc", service.getBizDesc());
            services.add(row);
        }
        out.put("services", services);
        out.put("propertyConfigItems", propertyConfig.getAllPropertyConfigItems());
        out.put("isForeignBank", propertyConfig.isForeignBank());
        return out;
    }

    /**
     * Routes each payment, then hands the payments of each routed class to it, or to its default
     * query class, in batches of that service's size.
     */
    private static EBBankPayResponse pay(AbcGlobalMetaDataImpl meta, BankPayRequest request, boolean query) {
        // Routing reads getImplClassName only after appendData has run on that payment.
        IPretreat pretreat = service(meta, IPretreat.class);
        // A LinkedHashMap keeps classes in the order of their first payment, and results come back
        // grouped by class in that order, not in request order. For example, payments routed A, B,
        // A give results A1, A3, B2.
        Map<String, List<PaymentInfo>> routed = new LinkedHashMap<>();
        for (PaymentInfo payment : request.getPaymentInfos()) {
            // A pay job gives each payment without a serial a new one. A query keeps the serial it
            // was given, because that serial identifies the payment at the bank.
            if (!query && StringUtils.isEmpty(payment.getBankDetailSeqID())) {
                payment.setBankDetailSeqID(Sequence.genSequence());
            }
            pretreat.appendData(payment);
            routed.computeIfAbsent(payment.getImplClassName(), name -> new ArrayList<>()).add(payment);
        }
        List<PaymentInfo> results = new ArrayList<>();
        for (Map.Entry<String, List<PaymentInfo>> entry : routed.entrySet()) {
            IPay pay;
            try {
                // The routed name is loaded with Class.forName and must also be a registered
                // class, or newService throws; a name that cannot be loaded becomes an
                // IllegalStateException.
                pay = (IPay) newService(meta, Class.forName(entry.getKey()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // For a query the pay class is still created, to give its defaultQueryClass; the query
            // service's batch size then applies instead of the pay service's.
            IQueryPay queryPay = query ? (IQueryPay) newService(meta, pay.defaultQueryClass()) : null;
            int batchSize = query ? queryPay.getBatchSize() : pay.getBatchSize();
            List<PaymentInfo> payments = entry.getValue();
            // Batches are consecutive slices. With 7 payments and batch size 3, i takes 0, 3 and
            // 6, and the slices are [0,3), [3,6) and [6,7). Each batch is a new request carrying
            // the original account.
            for (int i = 0; i < payments.size(); i += batchSize) {
                BankPayRequest batch = new BankPayRequest();
                batch.setAcnt(request.getAcnt());
                // The slice is copied into its own list, so the batch does not hold a view of the
                // routed list.
                batch.setPaymentInfos(new ArrayList<>(payments.subList(i, Math.min(i + batchSize, payments.size()))));
                results.addAll((query ? queryPay.doBiz(batch) : pay.doBiz(batch)).getPaymentInfos());
            }
        }
        return new EBBankPayResponse(results);
    }

    /** A new instance of the registered service of the given type. */
    private static <T> T service(AbcGlobalMetaDataImpl meta, Class<T> type) {
        // The first registered class assignable to the type wins, in the metadata's list order,
        // and each call returns a new instance.
        for (Class<? extends IBankService> registered : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(registered)) {
                return type.cast(newService(meta, registered));
            }
        }
        throw new IllegalStateException("No " + type.getSimpleName() + " service is registered.");
    }

    /** Services are created only from the metadata's registered classes. */
    private static IBankService newService(AbcGlobalMetaDataImpl meta, Class<?> type) {
        if (!meta.getBizImplClasses().contains(type)) {
            throw new IllegalStateException(type.getName() + " is not a registered service.");
        }
        try {
            // The class needs an accessible no-argument constructor. Any reflective failure,
            // including an exception thrown by the constructor, is wrapped in
            // IllegalStateException.
            return (IBankService) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toJson(Object result) {
        // Circular-reference detection is off, so an object reached twice is written out in full
        // rather than as a $ref, and dates use fastjson's default date format.
        return JSON.toJSONString(result, SerializerFeature.PrettyFormat,
                SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteDateUseDateFormat);
    }
}
