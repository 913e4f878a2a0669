/*
 * Models the JSON reply listing attachments: a NewDataSet object whose row array holds one entry
 * per file, with its name, path, id and a delete flag. Gson binds each field to the key in its
 * @SerializedName, and callers walk getNewDataSet, then getRow, then each Row.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAttachmentsResponse {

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
         * Starts null and stays null when the row key is absent, so a reply without rows gives
         * null, not an empty list.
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


    /**
     * Non-static inner class; outside Gson, create it through an enclosing instance.
     */
    public class Row {

        @SerializedName("filename")
        @Expose
        private String filename;

        @SerializedName("filename_path")
        @Expose
        private String filenamePath;

        @SerializedName("attachment_ID")
        @Expose
        private String attachmentID;

        /**
         * Held as a String, so a caller testing it compares text rather than reading a boolean.
         */
        @SerializedName("is_sp_can_Delete")
        @Expose
        private String isSpCanDelete;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilenamePath() {
            return filenamePath;
        }

        public void setFilenamePath(String filenamePath) {
            this.filenamePath = filenamePath;
        }

        public String getAttachmentID() {
            return attachmentID;
        }

        public void setAttachmentID(String attachmentID) {
            this.attachmentID = attachmentID;
        }

        public String getIsSpCanDelete() {
            return isSpCanDelete;
        }

        public void setIsSpCanDelete(String isSpCanDelete) {
            this.isSpCanDelete = isSpCanDelete;
        }

    }
}
