// Stands in for the host platform: the base of a transaction detail service, paging included.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;

public abstract class AbstractDetailImpl extends AbstractImpl implements IDetail {
    private String currentPage = "0";
    private boolean lastPage = true;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    /**
     * Asks for page after page while the service pages and parse says more follow, and returns the
     * records of all of them.
     */
    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        List<DetailInfo> details = new ArrayList<>();
        do {
            details.addAll(parse(request, sendToBank(pack(request))).getDetails());
        } while (isSupportPage() && !lastPage);
        return new EBBankDetailResponse(details);
    }

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
