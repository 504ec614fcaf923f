/*
 * Supplies this bank's business settings. It marks the bank as foreign and adds a per-account
 * SWIFT code item after the shared additional items. A static helper reads that code back for a
 * given paying account.
 */
package kd.ebg.aqap.banks.abc.global;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * isAccNo(true) ties the value to an account, which is why getBicCode looks it up by the
     * paying account's ID.
     */
    public static final PropertyConfigItem ABC_GLOBAL_BICCODE = PropertyConfigItem.builder()
            .key("ABC_GLOBAL_BICCODE")
            .mlName(new MultiLangEnumBridge("SWIFT CODE", "", ""))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("SWFIT Code（银行国际代码）：跨境支付业务使用，通常由8或11位数字和字母组成。", "BankBusinessConfig_1", "ebg-aqap-banks-abc-global"),
                    new MultiLangEnumBridge("此配置使用付款接口有：GFRT02接口。", "BankBusinessConfig_2", "ebg-aqap-banks-abc-global")
            ))
            .isAccNo(true).build();

    @Override
    public boolean isForeignBank() {
        return true;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The shared additional items are fetched with all three flags false, and the SWIFT item
        // is appended last.
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems(false, false, false);
        list.addAll(Lists.newArrayList(ABC_GLOBAL_BICCODE));
        return list;
    }


    /**
     * Returns the SWIFT value stored for the given paying account; the item's description names
     * the GFRT02 payment interface as its user.
     */
    public static String getBicCode(String paymentAcct) {
        return ABC_GLOBAL_BICCODE.getCurrentValueWithObjectID(paymentAcct);
    }

}
