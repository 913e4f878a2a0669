/*
 * Gson shape for a provider's own service list. NewDataSet wraps a "row" array whose entries hold
 * only the English and Arabic names, with no service ID.
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the services one provider offers.
 */
public class ProvideServicesListResponse {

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

        /**
         * The Java field keeps the underscore of its JSON key, and the getters follow that
         * spelling.
         */
        @SerializedName("serviceName_en")
        @Expose
        private String serviceName_en;

        @SerializedName("serviceName_ar")
        @Expose
        private String serviceName_ar;

        public String getServiceName_en() {
            return serviceName_en;
        }

        public String getServiceName_ar() {
            return serviceName_ar;
        }
    }
}
