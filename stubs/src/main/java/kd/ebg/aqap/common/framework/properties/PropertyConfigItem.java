// Stands in for the host platform: one business setting, with a value per account when isAccNo.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private boolean accNo;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem mlName(MultiLangEnumBridge mlName) {
        this.mlName = mlName;
        return this;
    }

    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> mlDesc) {
        this.mlDesc = mlDesc;
        return this;
    }

    public PropertyConfigItem isAccNo(boolean accNo) {
        this.accNo = accNo;
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    /**
     * The value set for the object (an account number), or null when none is set.
     */
    public String getCurrentValueWithObjectID(String objectID) {
        return objectID == null ? null : values.get(objectID);
    }

    public void setCurrentValueWithObjectID(String objectID, String value) {
        values.put(objectID, value);
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getMlName() { return mlName; }
    public List<MultiLangEnumBridge> getMlDesc() { return mlDesc; }
    public boolean isAccNo() { return accNo; }
}
