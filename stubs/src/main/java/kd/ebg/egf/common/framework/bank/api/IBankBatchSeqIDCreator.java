// Stands in for the host platform: a creator of batch serials.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
