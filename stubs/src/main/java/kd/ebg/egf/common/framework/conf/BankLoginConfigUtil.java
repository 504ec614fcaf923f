// Stands in for the host platform: builds the fields of a bank version's settings.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       String defaultValue, boolean encrypted, boolean nullable) {
        return new BankLoginConfig(key, name, desc, defaultValue, encrypted, nullable);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       String defaultValue) {
        return getMlBankLoginConfig(key, name, desc, defaultValue, false, false);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue) {
        return getMlBankLoginConfig(key, name, name, defaultValue);
    }
}
