// Stands in for the host platform: a creator of payment detail serials.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
