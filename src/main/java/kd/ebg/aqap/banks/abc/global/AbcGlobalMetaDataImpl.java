/*
 * Describes the ABC Hong Kong direct-connect bank to the framework. It sets the base transport
 * settings and the display names. It also declares the extra front-machine, proxy and per-bank
 * login fields an operator fills in, and lists the service classes that do balance, detail and
 * payment work. getPropertyConfig links this metadata to BankBusinessConfig, which adds a
 * per-account SWIFT code setting. The public key constants let other code refer to these login
 * fields by the same strings used to register them.
 */
package kd.ebg.aqap.banks.abc.global;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.abc.global.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.abc.global.service.detail.DetailImpl;
import kd.ebg.aqap.banks.abc.global.service.payment.PaymentImpl;
import kd.ebg.aqap.banks.abc.global.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.abc.global.service.payment.QueryPayImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class AbcGlobalMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Public key strings of the login fields registered in getBankFrontConfig and
     * getBankLoginBanksConfig, shared so anything reading those settings uses the same key as the
     * registration.
     */
    public static final String waiting4Data = "waiting4Data";
    public static final String CorpNo = "CorpNo";
    public static final String OpNo = "OpNo";

    @Override
    public void baseConfigInit() {
        // Base connection settings for this bank: a TCP exchange, a timeout value of 3 and GBK as
        // the character set.
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // Bank name and description share resource key AbcGlobalMetaDataImpl_0, so they always
        // show the same localized text; the version name uses its own key.
        setBankName(ResManager.loadKDString("中国农业银行（中国香港）", "AbcGlobalMetaDataImpl_0",
                "ebg-aqap-banks-abc-global", new Object[0])
        );
        setBankVersionID("ABC_GLOBAL");
        setBankShortName("ABC");
        setBankVersionName(ResManager.loadKDString("中国农业银行（中国香港）直连版", "AbcGlobalMetaDataImpl_1",
                "ebg-aqap-banks-abc-global", new Object[0]));
        setDescription(ResManager.loadKDString("中国农业银行（中国香港）", "AbcGlobalMetaDataImpl_0",
                "ebg-aqap-banks-abc-global", new Object[0]));
        // An empty key-name list is registered rather than left unset.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankFrontConfig() {
        // Starts from the template's common front-machine fields and appends this bank's own
        // entry, so the inherited fields stay first in the list.
        List<BankLoginConfig> configs = super.getBankFrontConfig();
        {
            // Wait interval in milliseconds used while reading a file stream from the bank or its
            // front machine, for cases where file generation time varies; it defaults to 500, is
            // accepted as an integer and may be left empty.
            BankLoginConfig bankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig(
                    waiting4Data,
                    new MultiLangEnumBridge(
                            "获取文件流读取过程中等待时间间隔（单位：毫秒）", "AbcGlobalMetaDataImpl_2",
                            "ebg-aqap-banks-abc-global"),
                    new MultiLangEnumBridge(
                            "银企等待银行或银行前置机生成文件响应的时间间隔，用于文件生成时间不固定时保障银企可以正确时间获取文件信息。",
                            "AbcGlobalMetaDataImpl_3",
                            "ebg-aqap-banks-abc-global"),
                    "500")
                    .set2Nullable()
                    .set2Integer()
                    ;
            configs.add(bankLoginConfig);
        }
        return configs;
    }

    @Override
    public List<BankLoginConfig> getFrontProxyConfig() {
        // Proxy settings replace rather than extend any template list: a port field defaulting to
        // 2302 and capped at 65535, plus a protocol fixed to HTTP that is hidden and read-only, so
        // the operator cannot change it.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(
                        "frontProxy_Port",
                        new MultiLangEnumBridge(
                                "云桥代理服务端口号", "AbcGlobalMetaDataImpl_4",
                                "ebg-aqap-banks-abc-global"),
                        new MultiLangEnumBridge(
                                "代理程序的服务端口，批量付款和交易明细业务所需，由云桥方提供部署程序，需要与银行前置机软件部署在一台服务器上。",
                                "AbcGlobalMetaDataImpl_5",
                                "ebg-aqap-banks-abc-global"),
                        "2302",false,true
                ).set2Integer().set2MaxValueNum(65535),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        "frontProxyProtocol",
                        new MultiLangEnumBridge(
                                "云桥代理服务器通讯协议", "AbcGlobalMetaDataImpl_6",
                                "ebg-aqap-banks-abc-global"),
                        "HTTP"
                ).set2ReadOnly().setHidden(true)
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Corporate organisation number and operator number, both with empty defaults; label and
        // description reuse the same resource key, so each field shows one text twice.
        BankLoginConfig corpNoConfig = BankLoginConfigUtil.getMlBankLoginConfig(
                CorpNo,
                new MultiLangEnumBridge(
                        "企业机构编号", "AbcGlobalMetaDataImpl_7",
                        "ebg-aqap-banks-abc-global"),
                new MultiLangEnumBridge(
                        "企业机构编号", "AbcGlobalMetaDataImpl_7",
                        "ebg-aqap-banks-abc-global"),
                "",
                false,
                false
        );
        BankLoginConfig opNoConfig = BankLoginConfigUtil.getMlBankLoginConfig(
                OpNo,
                new MultiLangEnumBridge(
                        "操作员编号", "AbcGlobalMetaDataImpl_8",
                        "ebg-aqap-banks-abc-global"),
                new MultiLangEnumBridge(
                        "操作员编号", "AbcGlobalMetaDataImpl_8",
                        "ebg-aqap-banks-abc-global"),
                "",
                false,
                false
        );
        return Lists.newArrayList(corpNoConfig, opNoConfig);
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Service implementations registered for this bank: today's balance, transaction details,
        // payment, payment status query and payment pretreatment.
        return Lists.newArrayList(
                TodayBalanceImpl.class,
                DetailImpl.class,
                PaymentImpl.class,
                QueryPayImpl.class,
                PretreatmentImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Returns an empty list, so no batch sequence-ID creator is registered; the capacity of 1
        // adds no element, and getDetailSeqIDClasses below does the same for detail IDs.
        return Lists.newArrayListWithCapacity(1);
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayListWithCapacity(1);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * Declares that detail queries for this bank handle more than one currency.
     */
    public boolean isDetailSupportMultiCurrency() {
        return true;
    }

}
