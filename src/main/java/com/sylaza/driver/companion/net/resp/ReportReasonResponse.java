/*
 * Holds a list of report reasons, each pairing an id with its reason text. Both classes are plain
 * beans with getters and setters.
 */
package com.sylaza.driver.companion.net.resp;

import java.util.List;

public class ReportReasonResponse {

    /**
     * Stays null until set; the getter returns the stored list itself.
     */
    private List<ReportReasonBean> reportReasonList;


    public List<ReportReasonBean> getReportReasonList() {
        return reportReasonList;
    }

    public void setReportReasonList(List<ReportReasonBean> reportReasonList) {
        this.reportReasonList = reportReasonList;
    }

    /**
     * Static nested, so an instance needs no enclosing response object.
     */
    public static class ReportReasonBean {
        /**
         * id
         */
        private String id;
        /**
         * reason text
         */
        private String reasonContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReasonContent() {
            return reasonContent;
        }

        public void setReasonContent(String reasonContent) {
            this.reasonContent = reasonContent;
        }
    }
}
