// Stands in for the host platform: what the host asks of a bank version's metadata.
package kd.ebg.aqap.common.framework.bank.meta;

public interface BankMetaDataCollector {

    void baseConfigInit();

    void metaDataInit();
}
