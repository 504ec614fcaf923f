// Stands in for the host platform: one login, front-machine or front-proxy field of a bank version.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge description;
    private final String defaultValue;
    private boolean encrypted;
    private boolean nullable;
    private boolean integer;
    private Integer maxValueNum;
    private boolean readOnly;
    private boolean hidden;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description, String defaultValue,
                           boolean encrypted, boolean nullable) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.encrypted = encrypted;
        this.nullable = nullable;
    }

    public BankLoginConfig set2Nullable() {
        nullable = true;
        return this;
    }

    public BankLoginConfig set2Integer() {
        integer = true;
        return this;
    }

    public BankLoginConfig set2MaxValueNum(int maxValueNum) {
        this.maxValueNum = maxValueNum;
        return this;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }

    public BankLoginConfig setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getName() { return name; }
    public MultiLangEnumBridge getDescription() { return description; }
    public String getDefaultValue() { return defaultValue; }
    public boolean isEncrypted() { return encrypted; }
    public boolean isNullable() { return nullable; }
    public boolean isInteger() { return integer; }
    public Integer getMaxValueNum() { return maxValueNum; }
    public boolean isReadOnly() { return readOnly; }
    public boolean isHidden() { return hidden; }
}
