/*
 * Models the JSON reply listing packages: a NewDataSet object whose row array holds one package
 * per entry. Each Row carries a name in two languages, four description lines each with an _en and
 * an _ar variant, price fields, a period, a member id and a taken flag. Gson binds each field to
 * the key in its @SerializedName, so field order, which here puts some declarations after the
 * accessors, does not affect parsing. Callers walk getNewDataSet, then getRow, then pick the
 * language variant they need.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPackagesResponse {

    /**
     * Null when the reply has no NewDataSet key; check it before calling getRow.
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


    public class NewDataSet {

        /**
         * Stays null when the row key is absent, and the key must hold a JSON array for Gson to
         * parse it.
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
     * Non-static inner class; building one outside Gson needs an enclosing instance, as in
     * response.new Row().
     */
    public class Row {

        @SerializedName("PackageName_EN")
        @Expose
        private String packageNameEN;

        /**
         * Descriptions come in numbered pairs, 1 to 4, each with an _en and an _ar key; the
         * accessors for 2 to 4 appear here, but their fields are declared further down.
         */
        @SerializedName("PackageDesc1_en")
        @Expose
        private String packageDesc1_en;

        @SerializedName("PackageDesc1_ar")
        @Expose
        private String packageDesc1_ar;

        public String getPackageDesc1_en() {
            return packageDesc1_en;
        }

        public void setPackageDesc1_en(String packageDesc1_en) {
            this.packageDesc1_en = packageDesc1_en;
        }

        public String getPackageDesc1_ar() {
            return packageDesc1_ar;
        }

        public void setPackageDesc1_ar(String packageDesc1_ar) {
            this.packageDesc1_ar = packageDesc1_ar;
        }

        public String getPackageDesc2_en() {
            return packageDesc2_en;
        }

        public void setPackageDesc2_en(String packageDesc2_en) {
            this.packageDesc2_en = packageDesc2_en;
        }

        public String getPackageDesc2_ar() {
            return packageDesc2_ar;
        }

        public void setPackageDesc2_ar(String packageDesc2_ar) {
            this.packageDesc2_ar = packageDesc2_ar;
        }

        public String getPackageDesc3_en() {
            return packageDesc3_en;
        }

        public void setPackageDesc3_en(String packageDesc3_en) {
            this.packageDesc3_en = packageDesc3_en;
        }

        public String getPackageDesc3_ar() {
            return packageDesc3_ar;
        }

        public void setPackageDesc3_ar(String packageDesc3_ar) {
            this.packageDesc3_ar = packageDesc3_ar;
        }

        public String getPackageDesc4_en() {
            return packageDesc4_en;
        }

        public void setPackageDesc4_en(String packageDesc4_en) {
            this.packageDesc4_en = packageDesc4_en;
        }

        public String getPackageDesc4_ar() {
            return packageDesc4_ar;
        }

        public void setPackageDesc4_ar(String packageDesc4_ar) {
            this.packageDesc4_ar = packageDesc4_ar;
        }

        /**
         * These fields back the accessors above; Java lets a method use a field declared later in
         * the class body.
         */
        @SerializedName("PackageDesc2_en")
        @Expose
        private String packageDesc2_en;

        @SerializedName("PackageDesc2_ar")
        @Expose
        private String packageDesc2_ar;

        @SerializedName("PackageDesc3_en")
        @Expose
        private String packageDesc3_en;

        @SerializedName("PackageDesc3_ar")
        @Expose
        private String packageDesc3_ar;

        @SerializedName("PackageDesc4_en")
        @Expose
        private String packageDesc4_en;

        @SerializedName("PackageDesc4_ar")
        @Expose
        private String packageDesc4_ar;

        @SerializedName("package_ID")
        @Expose
        private String packageID;

        @SerializedName("PackageName_AR")
        @Expose
        private String packageNameAR;

        /**
         * All price values are Strings, so arithmetic needs parsing first: "10" + "2" gives "102",
         * while parsing both first gives 12.
         */
        @SerializedName("Amount")
        @Expose
        private String amount;

        /**
         * Amount_Curr and Amount_PayPal_Charge map to fields named with underscores, matching the
         * accessors getAmount_curr and getAmount_payPal_charge.
         */
        @SerializedName("Amount_Curr")
        @Expose
        private String amount_curr;

        @SerializedName("Amount_PayPal_Charge")
        @Expose
        private String amount_payPal_charge;

        @SerializedName("Period")
        @Expose
        private String period;

        @SerializedName("member_ID")
        @Expose
        private String memberID;

        /**
         * The JSON key isPackageTaken is camel case while the field is all lower case; only the
         * annotation links them, and the value is text, not a boolean.
         */
        @SerializedName("isPackageTaken")
        @Expose
        private String ispackagetaken;

        public String getPackageID() {
            return packageID;
        }

        public void setPackageID(String packageID) {
            this.packageID = packageID;
        }

        public String getPackageNameEN() {
            return packageNameEN;
        }

        public void setPackageNameEN(String packageNameEN) {
            this.packageNameEN = packageNameEN;
        }

        public String getPackageNameAR() {
            return packageNameAR;
        }

        public void setPackageNameAR(String packageNameAR) {
            this.packageNameAR = packageNameAR;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount_curr() {
            return amount_curr;
        }

        public void setAmount_curr(String amount_curr) {
            this.amount_curr = amount_curr;
        }

        public String getAmount_payPal_charge() {
            return amount_payPal_charge;
        }

        public void setAmount_payPal_charge(String amount_payPal_charge) {
            this.amount_payPal_charge = amount_payPal_charge;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getIspackagetaken() {
            return ispackagetaken;
        }

        public void setIspackagetaken(String ispackagetaken) {
            this.ispackagetaken = ispackagetaken;
        }

    }

}
