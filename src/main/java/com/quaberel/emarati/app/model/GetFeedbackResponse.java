/*
 * Maps the feedback reply, where NewDataSet holds one Row object rather than a list, so a reply
 * with a row array would fail to parse. Every value, including the five star flags, is kept as a
 * string, and the getters only read what Gson filled in.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one case's feedback. "row" is a single object, and each star flag is the text
 * "true" or "false".
 */
public class GetFeedbackResponse {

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
         * A single object, unlike the row lists of the other models; a JSON array here makes Gson
         * throw.
         */
        @SerializedName("row")
        @Expose
        private Row row;

        public Row getRow() {
            return row;
        }
    }

    public class Row {

        @SerializedName("case_ref")
        @Expose
        private String caseref;

        /**
         * The creation time as text; it is not parsed here.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        @SerializedName("Comments")
        @Expose
        private String comments;

        /**
         * Kept as text: Boolean.parseBoolean turns "true" into true and any other text, or null,
         * into false.
         */
        @SerializedName("star1")
        @Expose
        private String star1;

        @SerializedName("star2")
        @Expose
        private String star2;

        @SerializedName("star3")
        @Expose
        private String star3;

        @SerializedName("star4")
        @Expose
        private String star4;

        @SerializedName("star5")
        @Expose
        private String star5;

        public String getCaseref() {
            return caseref;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getComments() {
            return comments;
        }

        public String getStar1() {
            return star1;
        }

        public String getStar2() {
            return star2;
        }

        public String getStar3() {
            return star3;
        }

        public String getStar4() {
            return star4;
        }

        public String getStar5() {
            return star5;
        }
    }
}
