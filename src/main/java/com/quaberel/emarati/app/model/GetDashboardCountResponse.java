/*
 * The reply wraps a row array, and each Row pairs a Status text with its count in cnt, both as
 * strings. AssignedCasesCountResponse reuses this shape by extending the class.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the member's case counts: one row per case status with its count.
 */
public class GetDashboardCountResponse {

    /**
     * Stays null when the reply has no NewDataSet key.
     */
    @SerializedName("NewDataSet")
    @Expose
    private NewDataSet newDataSet;

    public NewDataSet getNewDataSet() {
        return newDataSet;
    }

    public class NewDataSet {

        /**
         * Expects a JSON array; a single object under row makes Gson throw.
         */
        @SerializedName("row")
        @Expose
        private List<Row> row;

        public List<Row> getRow() {
            return row;
        }
    }

    public class Row {

        @SerializedName("Status")
        @Expose
        private String status;

        /**
         * The count as text, e.g. "5"; it is not converted to a number here.
         */
        @SerializedName("cnt")
        @Expose
        private String cnt;

        public String getStatus() {
            return status;
        }

        public String getCnt() {
            return cnt;
        }
    }
}
