// Stands in for the host platform: the business settings a bank version declares.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public boolean isForeignBank() {
        return false;
    }

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /**
     * The host's optional items; the stand-in offers none, so the list only holds what the bank
     * version adds to it.
     */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean first, boolean second, boolean third) {
        return new ArrayList<>();
    }
}
