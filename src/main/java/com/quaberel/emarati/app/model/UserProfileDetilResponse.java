/*
 * Gson shape for one member's profile. NewDataSet wraps a single Row that holds the name, mobile,
 * email, address, current package names in English and Arabic, package expiry and image path.
 * Every value stays the String the reply carried, so callers go through getNewDataSet().getRow()
 * and check each level for null.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one member's profile. "row" is a single object.
 */
public class UserProfileDetilResponse {

    @SerializedName("NewDataSet")
    @Expose
    private NewDataSet newDataSet;

    public NewDataSet getNewDataSet() {
        return newDataSet;
    }

    public class NewDataSet {

        /**
         * Declared as one object rather than a list, so Gson fails with a syntax error if the
         * reply sends "row" as an array.
         */
        @SerializedName("row")
        @Expose
        private Row row;

        public Row getRow() {
            return row;
        }
    }

    public class Row {

        @SerializedName("FirstName")
        @Expose
        private String firstName;

        @SerializedName("Mobile")
        @Expose
        private String mobile;

        @SerializedName("Email")
        @Expose
        private String email;

        @SerializedName("Address")
        @Expose
        private String address;

        @SerializedName("PackageName_EN")
        @Expose
        private String packageName_EN;

        @SerializedName("PackageName_AR")
        @Expose
        private String packageName_AR;

        /**
         * Held as text. Nothing here turns it into a date, so any expiry comparison is left to the
         * caller.
         */
        @SerializedName("Expiry_date")
        @Expose
        private String expiry_date;

        @SerializedName("ImagePath")
        @Expose
        private String imagePath;

        public String getFirstName() {
            return firstName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getPackageName_EN() {
            return packageName_EN;
        }

        public String getPackageName_AR() {
            return packageName_AR;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
