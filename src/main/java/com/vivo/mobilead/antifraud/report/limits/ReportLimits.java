/*
 * A singleton whose two volatile limits are written together by applyLimits. The two writes are
 * separate, so a reader may briefly see one new value and one old value.
 */
package com.vivo.mobilead.antifraud.report.limits;

/** Report limits the anti-fraud server sets (a count and an interval); -1 until set. */
public final class ReportLimits {
    private static final ReportLimits INSTANCE = new ReportLimits();
    private volatile int countLimit = -1;
    private volatile int intervalLimit = -1;

    private ReportLimits() {
    }

    public static ReportLimits getInstance() {
        return INSTANCE;
    }

    public void applyLimits(int countLimit, int intervalLimit) {
        this.countLimit = countLimit;
        this.intervalLimit = intervalLimit;
    }
}
