/*
 * Gson target for the get_services reply declared in APIInterface. The top-level object holds a
 * NewDataSet, whose "row" array becomes a list of Row, each with an ID and one name per language.
 * Callers reach a row through getNewDataSet().getRow().
 */
package com.quaberel.emarati.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the services a provider can offer, with English and Arabic names.
 */
public class GetServicesListResponse {

    /**
     * Gson leaves this null when the reply has no NewDataSet key, so callers must check it before
     * calling getRow.
     */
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

        @SerializedName("service_ID")
        @Expose
        private String serviceID;

        @SerializedName("serviceName_en")
        @Expose
        private String serviceNameEn;

        @SerializedName("serviceName_ar")
        @Expose
        private String serviceNameAr;

        public String getServiceID() {
            return serviceID;
        }

        public String getServiceNameEn() {
            return serviceNameEn;
        }

        public String getServiceNameAr() {
            return serviceNameAr;
        }
    }
}
