/*
 * Immutable bundle of the four parameters of one request.
 */
package app.sms;

import app.filter.RiskLevel;
import app.filter.ThreadCategory;

public final class SyncRequest {

    public final SortKey account;
    public final ThreadCategory folder;
    /**
     * A boxed Long rather than a long, so a request can carry no thread id at all.
     */
    public final Long threadId;
    public final RiskLevel filter;

    public SyncRequest(SortKey sortKey, ThreadCategory threadCategory, Long l, RiskLevel riskLevel) {
        this.account = sortKey;
        this.folder = threadCategory;
        this.threadId = l;
        this.filter = riskLevel;
    }
}
