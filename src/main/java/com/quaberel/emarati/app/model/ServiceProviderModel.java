/*
 * Holds service-provider rows as public fields with no annotations, so a reflective JSON binder
 * with default naming must find keys spelled exactly as NewDataSet, row, member_ID and so on, case
 * included.
 */
package com.quaberel.emarati.app.model;

import java.util.List;

public class ServiceProviderModel {

    public NewDataSetData NewDataSet;

    public class NewDataSetData {

        public List<rowData> row;

        public class rowData {

            public String member_ID;
            public String FirstName;
            public String FirstName_Ar;
            public String Latitude_Cordinate;
            public String Logitude_Cordinate;
            public String MemberType;
            public String serviceName_ar;
            public String serviceName_en;
        }

    }

}
