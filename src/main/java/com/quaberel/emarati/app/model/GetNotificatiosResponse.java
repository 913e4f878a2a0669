/*
 * Models the JSON reply listing notifications: a NewDataSet object whose row array holds one entry
 * per message, with its id, subject, body and creation time. Gson maps each field to the key named
 * in @SerializedName, and every value, the time included, is kept as a raw String.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotificatiosResponse {

    @SerializedName("NewDataSet")
    @Expose
    private NewDataSet newDataSet;

    public NewDataSet getNewDataSet() {
        return newDataSet;
    }

    public void setNewDataSet(NewDataSet newDataSet) {
        this.newDataSet = newDataSet;
    }

    public class NewDataSet {

        /**
         * Null, not empty, when the reply has no row key; a single object under row rather than an
         * array makes Gson fail to parse.
         */
        @SerializedName("row")
        @Expose
        private List<Row> row = null;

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

        @SerializedName("messagetext")
        @Expose
        private String messagetext;

        @SerializedName("subjecttext")
        @Expose
        private String subjecttext;

        /**
         * Field and accessor names keep the underscore of the JSON key; renaming the field alone
         * leaves parsing intact because the annotation fixes the key.
         */
        @SerializedName("notification_ID")
        @Expose
        private String notification_ID;

        public String getNotification_ID() {
            return notification_ID;
        }

        public void setNotification_ID(String notification_ID) {
            this.notification_ID = notification_ID;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getMessagetext() {
            return messagetext;
        }

        public void setMessagetext(String messagetext) {
            this.messagetext = messagetext;
        }

        public String getSubjecttext() {
            return subjecttext;
        }

        public void setSubjecttext(String subjecttext) {
            this.subjecttext = subjecttext;
        }

    }
}
