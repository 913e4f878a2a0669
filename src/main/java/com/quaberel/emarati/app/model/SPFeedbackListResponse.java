/*
 * Gson shape for provider feedback. NewDataSet wraps a "row" array, and each Row holds the
 * member's name, the comment text and its creation time. An entry is reached through
 * getNewDataSet(), then getRow(), then an index.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the feedback members left on a provider's cases.
 */
public class SPFeedbackListResponse {

    @SerializedName("NewDataSet")
    @Expose
    private NewDataSet newDataSet;

    public NewDataSet getNewDataSet() {
        return newDataSet;
    }

    public class NewDataSet {

        @SerializedName("row")
        @Expose
        private List<Row> row;

        public List<Row> getRow() {
            return row;
        }
    }

    public class Row {

        @SerializedName("MemberName")
        @Expose
        private String memberName;

        @SerializedName("Comments")
        @Expose
        private String comments;

        /**
         * Kept as the raw string from the reply. No date parsing happens here, so any formatting
         * is left to the reader.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public String getMemberName() {
            return memberName;
        }

        public String getComments() {
            return comments;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
