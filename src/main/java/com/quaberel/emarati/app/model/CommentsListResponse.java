/*
 * Mirrors the JSON envelope NewDataSet, then a row array, with one Row per comment. Gson fills the
 * private fields by their serialized names, and the getters only read them.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a case's comment thread. ActionDate is "date time", split on the space by the
 * chat list.
 */
public class CommentsListResponse {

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
         * Expects a JSON array; a single object under row would not fit this List and makes Gson
         * throw.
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
         * The member who wrote the comment, kept as text.
         */
        @SerializedName("ActionBy_MemberID")
        @Expose
        private String actionByMemberID;

        @SerializedName("Comments")
        @Expose
        private String comments;

        @SerializedName("MemberName")
        @Expose
        private String memberName;

        @SerializedName("ActionDate")
        @Expose
        private String actionDate;

        /**
         * The path string as sent; it is not resolved to a URL here.
         */
        @SerializedName("ImagePath")
        @Expose
        private String imagePath;

        public String getActionByMemberID() {
            return actionByMemberID;
        }

        public String getComments() {
            return comments;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getActionDate() {
            return actionDate;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
