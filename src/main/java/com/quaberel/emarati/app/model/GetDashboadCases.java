/*
 * Gson model of the member's own cases: NewDataSet wraps a row array, one Row per case, with every
 * value kept as a string. The getters only read what Gson filled in by the serialized names.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the member's own cases, one row per case.
 */
public class GetDashboadCases {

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

        /**
         * The case id as text, not a number.
         */
        @SerializedName("case_ID")
        @Expose
        private String caseID;

        @SerializedName("case_Date")
        @Expose
        private String caseDate;

        @SerializedName("Heading")
        @Expose
        private String heading;

        @SerializedName("case_Description")
        @Expose
        private String caseDescription;

        /**
         * The status as the server words it; nothing here checks it.
         */
        @SerializedName("Status")
        @Expose
        private String status;

        @SerializedName("case_ref")
        @Expose
        private String caseRef;

        public String getCaseID() {
            return caseID;
        }

        public String getCaseDate() {
            return caseDate;
        }

        public String getHeading() {
            return heading;
        }

        public String getCaseDescription() {
            return caseDescription;
        }

        public String getStatus() {
            return status;
        }

        public String getCaseRef() {
            return caseRef;
        }
    }
}
