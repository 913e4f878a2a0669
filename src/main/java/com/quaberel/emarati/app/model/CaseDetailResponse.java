/*
 * Models the JSON reply for case details, shaped as an object whose NewDataSet key holds a row
 * array of case records. Gson fills it by reflection: @SerializedName ties each field to its exact
 * JSON key, and @Expose keeps the field included when the Gson instance excludes unannotated
 * fields. Readers go through getNewDataSet, then getRow, then each Row's getters. Every value
 * arrives as a String, so counts and flags need parsing by the caller.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseDetailResponse {

    /**
     * Stays null if the reply lacks a NewDataSet key, so callers must check it before calling
     * getRow.
     */
    @SerializedName("NewDataSet")
    @Expose
    private NewDataSet newDataSet;

    public NewDataSet getNewDataSet() {
        return newDataSet;
    }

    public void setNewDataSet(NewDataSet newDataSet) {
        this.newDataSet = newDataSet;
    }

    /**
     * Non-static inner class: building one by hand needs an enclosing instance, as in response.new
     * NewDataSet().
     */
    public class NewDataSet {

        /**
         * The key must hold a JSON array; a lone object here makes Gson fail to parse, and a
         * missing key leaves the list null rather than empty.
         */
        @SerializedName("row")
        @Expose
        private List<Row> row;

        public List<Row> getRow() {
            return row;
        }

        public void setRow(List<Row> row) {
            this.row = row;
        }

    }



    public class Row {

        @SerializedName("created_at")
        @Expose
        private String created_at;

        @SerializedName("AssignTo_Member")
        @Expose
        private String assignToMember;

        /**
         * The field name starts with a capital and differs from the setter parameter only in case,
         * which is why setAssignToMemberMobile assigns without this.
         */
        @SerializedName("AssignTo_Member_Mobile")
        @Expose
        private String AssignToMemberMobile;

        @SerializedName("AssignTo_Member_Email")
        @Expose
        private String AssignToMemberEmail;

        /**
         * Kept as text, so a caller wanting a number parses it and must handle null or non-numeric
         * values; an absent key, for example, gives null.
         */
        @SerializedName("Comments_Count")
        @Expose
        private String CommentsCount;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getAssignToMember() {
            return assignToMember;
        }

        public void setAssignToMember(String assignToMember) {
            this.assignToMember = assignToMember;
        }

        public String getAssignToMemberMobile() {
            return AssignToMemberMobile;
        }

        public void setAssignToMemberMobile(String assignToMemberMobile) {
            AssignToMemberMobile = assignToMemberMobile;
        }

        public String getAssignToMemberEmail() {
            return AssignToMemberEmail;
        }

        public void setAssignToMemberEmail(String assignToMemberEmail) {
            AssignToMemberEmail = assignToMemberEmail;
        }

        public String getCommentsCount() {
            return CommentsCount;
        }

        public void setCommentsCount(String commentsCount) {
            CommentsCount = commentsCount;
        }

        /**
         * These fields sit after the accessors above, which is harmless because Gson binds by
         * annotation, not by declaration order.
         */
        @SerializedName("case_ID")
        @Expose
        private String caseID;
        @SerializedName("case_ref")
        @Expose
        private String caseRef;
        @SerializedName("case_Description")
        @Expose
        private String caseDescription;
        @SerializedName("Status")
        @Expose
        private String status;
        /**
         * A flag delivered as a String, not a boolean; its values are whatever the service sends,
         * so callers compare text.
         */
        @SerializedName("isDeleted")
        @Expose
        private String isDeleted;
        @SerializedName("Case_AssginTo_ID")
        @Expose
        private String caseAssginToID;
        @SerializedName("Attachment_Counts")
        @Expose
        private String attachmentCounts;
        @SerializedName("case_Date")
        @Expose
        private String caseDate;

        public String getCaseID() {
            return caseID;
        }

        public void setCaseID(String caseID) {
            this.caseID = caseID;
        }

        public String getCaseRef() {
            return caseRef;
        }

        public void setCaseRef(String caseRef) {
            this.caseRef = caseRef;
        }

        public String getCaseDescription() {
            return caseDescription;
        }

        public void setCaseDescription(String caseDescription) {
            this.caseDescription = caseDescription;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getCaseAssginToID() {
            return caseAssginToID;
        }

        public void setCaseAssginToID(String caseAssginToID) {
            this.caseAssginToID = caseAssginToID;
        }

        public String getAttachmentCounts() {
            return attachmentCounts;
        }

        public void setAttachmentCounts(String attachmentCounts) {
            this.attachmentCounts = attachmentCounts;
        }

        public String getCaseDate() {
            return caseDate;
        }

        public void setCaseDate(String caseDate) {
            this.caseDate = caseDate;
        }

    }

}
