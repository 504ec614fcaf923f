// Stands in for the host platform: the base of a bank version's metadata.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    /**
     * The host's own front-machine fields, in a new list the bank version may extend.
     */
    public List<BankLoginConfig> getBankFrontConfig() {
        List<BankLoginConfig> configs = new ArrayList<>();
        configs.add(BankLoginConfigUtil.getMlBankLoginConfig("bankFront_IP",
                new MultiLangEnumBridge("Front machine address", "", ""), ""));
        configs.add(BankLoginConfigUtil.getMlBankLoginConfig("bankFront_Port",
                new MultiLangEnumBridge("Front machine port", "", ""), "").set2Integer().set2MaxValueNum(65535));
        return configs;
    }

    public abstract List<BankLoginConfig> getFrontProxyConfig();

    public abstract List<BankLoginConfig> getBankLoginBanksConfig();

    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    public abstract List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    public abstract List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    public abstract BankPropertyConfig getPropertyConfig();

    public void setExchangeProtocol(String exchangeProtocol) { this.exchangeProtocol = exchangeProtocol; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public void setDescription(String description) { this.description = description; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }

    public String getExchangeProtocol() { return exchangeProtocol; }
    public int getTimeOut() { return timeOut; }
    public String getCharSet() { return charSet; }
    public String getBankName() { return bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public String getBankShortName() { return bankShortName; }
    public String getBankVersionName() { return bankVersionName; }
    public String getDescription() { return description; }
    public List<String> getKeyNames() { return keyNames; }
}
