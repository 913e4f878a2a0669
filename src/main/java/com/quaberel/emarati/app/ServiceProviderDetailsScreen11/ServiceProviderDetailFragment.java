/*
 * Lets a service provider pick the services they offer and then sends them to payment. On creation
 * it loads the service list and fills the multi-select spinner, and the spinner's callback keeps
 * the selection flags in step with it. Submit with at least one flag set requests the global
 * settings through NetworkManager, with this fragment as listener. A settings success stores the
 * amount, PayPal charge and currency, then registers the chosen service IDs. Registration success
 * opens the PayPal screen with those values, while settings failures are resent under a
 * consecutive-failure limit.
 */
package com.quaberel.emarati.app.ServiceProviderDetailsScreen11;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.GetServicesListResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;
import com.quaberel.emarati.app.views.MultiSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceProviderDetailFragment extends Fragment implements View.OnClickListener, NetworkResponceListener {
    MultiSpinner serviceSpinner;
    Button btn_submit;
    Utils utils;
    PreferenceApp pref;
    String services[] = {"Health Service", "IT Service", "Legal Service"};
    /**
     * Last service-list response; insert_sp maps each set flag's index to a row here to get its
     * service ID.
     */
    private GetServicesListResponse obj;
    /**
     * Null until the list arrives, then one flag per row, all false at first; index i matches row
     * i of obj.
     */
    boolean[] selected;

    /**
     * Filled by onSuccess from the settings response just before insert_sp runs, so they are set
     * whenever the bundle is built.
     */
    private String amount, paypal_charge, currency_type;
    /**
     * Failed requests in a row. A failed request is sent again only while there are fewer than 3.
     */
    private int failures = 0;
    /**
     * A new NetworkManager is made per call; it reports back to listener's onSuccess or onFailure
     * with REQUEST_URL, which those methods switch on.
     */
    public void makeHttpCall(NetworkResponceListener listener, String REQUEST_URL, Object call) {
        NetworkManager networkManager = new NetworkManager(listener);
        networkManager.getNetworkResponce(REQUEST_URL, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_provider_details_screen, container, false);
        serviceSpinner = rootView.findViewById(R.id.spinnerEnableService);
        btn_submit = rootView.findViewById(R.id.btn_submit);

        utils = new Utils(getActivity());
        pref = new PreferenceApp(getActivity());

        getServicesList();
        btn_submit.setOnClickListener(this);
        return rootView;

    }

    private void getServicesList() {
        utils.showProgressLoader();
        // Uses getClient2, while the settings call goes through getRetrofitInterface and
        // getClient.
        APIClient.getClient2().create(APIInterface.class).get_services("").enqueue(new Callback<GetServicesListResponse>() {
            @Override
            public void onResponse(Call<GetServicesListResponse> call, Response<GetServicesListResponse> response) {
                utils.hideProgressDialog();
                try {
                    obj = response.body();
                    // If the body is null this throws, the catch swallows it and selected stays
                    // null, which onClick guards against.
                    selected = new boolean[response.body().getNewDataSet().getRow().size()];

                    final List<String> newlist = new ArrayList<>();
                    for (int i = 0; i < response.body().getNewDataSet().getRow().size(); i++) {
                        // A name is added only for "En" or "Ar", matched case-insensitively.
                        if (pref.getValue("lang").equalsIgnoreCase("En")) {
                            newlist.add(response.body().getNewDataSet().getRow().get(i).getServiceNameEn());
                        }
                        if (pref.getValue("lang").equalsIgnoreCase("Ar")) {
                            newlist.add(response.body().getNewDataSet().getRow().get(i).getServiceNameAr());
                        }
                    }

                    serviceSpinner.setItems(newlist, "Select Services", new MultiSpinner.MultiSpinnerListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            // Replaces the array with the spinner's own, so later reads see the
                            // user's latest choice.
                            ServiceProviderDetailFragment.this.selected = selected;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetServicesListResponse> call, Throwable t) {
                utils.hideProgressDialog();
            }
        });
    }

    private void insert_sp() {
        utils.showProgressLoader();

        APIInterface apiInterface = APIClient.getClient2().create(APIInterface.class);

        // Joins the checked service IDs with a comma after each one, e.g. flags {true,false,true}
        // over IDs 4, 7, 9 give "4,9,".
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] == true) {
                str.append(obj.getNewDataSet().getRow().get(i).getServiceID());
                str.append(",");
            }
        }
        Log.e("str+++: ", str.toString() + "");
        // Runs only from onSuccess, after the settings fields are set; the member ID comes from
        // preferences.
        apiInterface.insert_sp_services(pref.getValue("member_id"), str.toString(), "").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                utils.hideProgressDialog();
                try {
                    // Only services the server registered go on to the payment.
                    if (!response.isSuccessful()) {
                        Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle bundl = new Bundle();
                    bundl.putString("memberId", pref.getValue("member_id"));
                    bundl.putString("paymentMode", "1");
                    bundl.putString("amount", amount);
                    bundl.putString("currency_type", currency_type);
                    bundl.putString("paypal_charge", paypal_charge);
                    bundl.putString("package_id", "0");
                    bundl.putString("work", "no");

                    ((MainActivity) getActivity()).openFragment(new PaypalMainActivity(), true, false,bundl);

                    // Runs after the screen switch, so a body without "Message" only throws into
                    // the catch; the navigation has already happened.
                    Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                utils.hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        boolean flag = false;
        // the service list may not have loaded yet
        if (selected != null) {
            // Any single true flag is enough to go on.
            for (int i = 0; i < selected.length; i++) {
                if (selected[i] == true) {
                    flag = true;
                }
            }
        }

        if (flag) {
            // This URL string is also the case label in onSuccess and onFailure, so all three must
            // stay identical or responses are ignored.
            makeHttpCall(this, "svchelpme.asmx/get_GlobalSettings", getRetrofitInterface().getGlobalSettings(""));

        } else {
            Toast.makeText(getActivity(), "Please select service", Toast.LENGTH_SHORT).show();
        }

    }
    private void get_global_settings() {
        // Re-sends the same settings request; used by onFailure until 3 requests in a row failed.
        makeHttpCall(this, "svchelpme.asmx/get_GlobalSettings", getRetrofitInterface().getGlobalSettings(""));
    }


    @Override
    public void onSuccess(String REQUEST_URL, Response<String> response) {
        // Only a success sets the count back to zero, so after three failures a later click that
        // fails is not resent until some request succeeds.
        failures = 0;
        switch (REQUEST_URL) {
            case "svchelpme.asmx/get_GlobalSettings":
                Log.e("click++: ", response.body());
                // An empty body ends the flow silently, and no registration is sent.
                if (!TextUtils.isEmpty(response.body())) {
                    try {
                        // Expects {"NewDataSet":{"row":{...}}}; a missing key or a non-object row
                        // throws, and the catch drops it.
                        JSONObject jsonObject = new JSONObject(response.body()).getJSONObject("NewDataSet").getJSONObject("row");

                        amount = jsonObject.getString("SP_AmountDisplay_AED");
                        paypal_charge = jsonObject.getString("SP_AmountforPaypal_USD");
                        currency_type = jsonObject.getString("Currency_Display");

                        Log.e("++0: ", amount);
                        Log.e("++0: ", paypal_charge);
                        Log.e("++0: ", currency_type);
                        insert_sp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onFailure(String REQUEST_URL, Throwable t) {
        switch (REQUEST_URL) {
            case "svchelpme.asmx/get_GlobalSettings":
                Log.e("onFailure: ", "55");
                // Counting from zero, the first and second failures bring it to 1 and 2 and
                // resend; the third brings it to 3 and stops, so a run of failures makes three
                // requests.
                if (++failures < 3) {
                    get_global_settings();
                }
                break;
        }
    }
}
