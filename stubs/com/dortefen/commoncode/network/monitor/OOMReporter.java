// Stand-in for the maker's common network library (not served): the reply size limit of the Rx
// HTTP engine and the hook told when a reply goes over it.
package com.dortefen.commoncode.network.monitor;

public class OOMReporter {

    public interface IReport {
        void onSizeLimitHit(ReportLog oomLog);

        /** The size limit in bytes. */
        long customResponseSize();
    }

    private static IReport report;

    public static void with(IReport iReport) {
        report = iReport;
    }

    /** The limit in bytes, or 0 for none. */
    public static long limit() {
        return report == null ? 0 : report.customResponseSize();
    }

    public static void report(ReportLog log) {
        if (report != null) {
            report.onSizeLimitHit(log);
        }
    }
}
