/*
 * Shows the saved member's profile details and offered services, and for member types other than
 * "M" also a feedback list. onCreateView binds the views and then fires two or three requests
 * through NetworkManager, each tagged with an endpoint path. onSuccess switches on that same path
 * string, parses the JSON body with Gson and fills the matching views. The member id, type and
 * language all come from PreferenceApp. Only the profile request shows the progress dialog, but
 * every success or failure callback dismisses it.
 */
package com.quaberel.emarati.app.UserProfileScreen18;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.SPFeedbackListAdapter;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.ProvideServicesListResponse;
import com.quaberel.emarati.app.model.SPFeedbackListResponse;
import com.quaberel.emarati.app.model.UserProfileDetilResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UserProfileScreenFragment extends Fragment implements NetworkResponceListener {

    TextView tv_email,tv_name,tv_phone,tv_location,tv_package,feedback,tv_services_list;
    private List<String> itemList;
    RecyclerView recyclerview_feedback;
    PreferenceApp pref;
    private ProgressDialog dialog;
    StringBuilder sb = new StringBuilder();
    LinearLayout li_provide_services;
    private ImageView ivUserProfile;

    Utils utils;

    /**
     * Wraps the call in a NetworkManager that reports back to listener. requestType is the tag
     * echoed back to onSuccess or onFailure, so it must equal one of the case labels there for the
     * result to be used.
     */
    public void makeHttpCall(NetworkResponceListener listener, String requestType, Object call) {
        NetworkManager networkManager = new NetworkManager(listener);
        networkManager.getNetworkResponce(requestType, call);
    }

    public APIInterface getRetrofitInterface() {

        return APIClient.getClient().create(APIInterface.class);
    }
    /**
     * Replaces the dialog field each time, so hideProgressDialog can dismiss only the most
     * recently shown dialog.
     */
    public void showProgressLoader(Context context)
    {
        dialog= new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();
    }
    public void hideProgressDialog()
    {
        // The dialog is null until showProgressLoader has run, so this check lets a callback
        // arrive at any time without failing.
        if(dialog!=null)
        {
            dialog.dismiss();
        }
    }


    public UserProfileScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_screen, container, false);
        pref=new PreferenceApp(getActivity());

        tv_name=view.findViewById(R.id.tv_name);
        tv_email=view.findViewById(R.id.tv_email);
        tv_phone=view.findViewById(R.id.tv_phone);
        tv_location=view.findViewById(R.id.tv_location);
        tv_package=view.findViewById(R.id.tv_package);
        feedback=view.findViewById(R.id.feedback);
        tv_services_list=view.findViewById(R.id.tv_services_list);
        li_provide_services=view.findViewById(R.id.li_provide_services);
        ivUserProfile = view.findViewById(R.id.ivUserProfile);
        recyclerview_feedback=view.findViewById(R.id.recyclerview_feedback);

        Log.e( "get_sp_feedback: ++", pref.getValue("member_id"));
        Log.e( "get_sp_feedback: ++", pref.getValue("type"));

        utils = new Utils(getActivity());
        // Type "M" (compared ignoring case) hides the feedback and services sections and skips the
        // feedback request. Every other type loads feedback. The profile and services requests are
        // made for all types.
        if ("M".equalsIgnoreCase(pref.getValue("type")))
        {
            feedback.setVisibility(View.GONE);
            li_provide_services.setVisibility(View.GONE);
            recyclerview_feedback.setVisibility(View.GONE);
        }else
        {
            get_sp_feedback();
        }

        getUserDetails();
        getUserServices();
        return view;
    }

    private void getUserDetails()
    {
        showProgressLoader(getActivity());
        makeHttpCall(this,"svchelpme.asmx/get_UserProfileDetails", getRetrofitInterface().userprofile_detail(pref.getValue("member_id"),""));
    }
    private void get_sp_feedback()
    {
        makeHttpCall(this,"svchelpme.asmx/get_SP_feedback", getRetrofitInterface().get_SP_feedback(pref.getValue("member_id"),""));
    }


    private void getUserServices(){
        makeHttpCall(this, "svchelpme.asmx/get_SP_services", getRetrofitInterface().getUserServices(pref.getValue("member_id"), ""));
    }

    @Override
    public void onSuccess(String requestType, Response<String> stringResponse) {
        // Runs for every request type, so the first response of any kind closes the loader, not
        // necessarily the profile response.
        hideProgressDialog();
        UserProfileDetilResponse  userProfileDetilResponse;
        ProvideServicesListResponse provideServicesListResponse;
        SPFeedbackListResponse sPFeedbackListResponse;
        switch (requestType) {

            case "svchelpme.asmx/get_UserProfileDetails":
                try {
                    // TextUtils.isEmpty is true for both null and "", so an absent body leaves
                    // every view untouched.
                    if (TextUtils.isEmpty(stringResponse.body())) {
                        return;
                    }
                    Log.e("onSuccess: uu++", stringResponse.body());
                    userProfileDetilResponse = new Gson().fromJson(stringResponse.body(), UserProfileDetilResponse.class);
                    tv_name.setText(userProfileDetilResponse.getNewDataSet().getRow().getFirstName());
                    tv_phone.setText(userProfileDetilResponse.getNewDataSet().getRow().getMobile());
                    tv_email.setText(userProfileDetilResponse.getNewDataSet().getRow().getEmail());
                    Log.e("address: uu++", ""+userProfileDetilResponse.getNewDataSet().getRow().getAddress());
                    tv_location.setText(userProfileDetilResponse.getNewDataSet().getRow().getAddress());

                    // Package text is "<name> (Package exp date: <expiry>)", with the name taken
                    // from the English or Arabic field per the saved language. For example, an
                    // English name "Basic" gives "Basic (Package exp date: …)". Any other language
                    // value leaves tv_package unchanged.
                    if (pref.getValue("lang").equalsIgnoreCase("En")){
                        tv_package.setText(userProfileDetilResponse.getNewDataSet().getRow().getPackageName_EN() +
                                            " (Package exp date: " + userProfileDetilResponse.getNewDataSet().getRow().getExpiry_date() + ")");

                    }
                    if (pref.getValue("lang").equalsIgnoreCase("Ar")){
                        tv_package.setText(userProfileDetilResponse.getNewDataSet().getRow().getPackageName_AR() +
                                " (Package exp date: " + userProfileDetilResponse.getNewDataSet().getRow().getExpiry_date() + ")");
                    }
                    // Picasso loads the image only when a path is present; otherwise the image
                    // view is left as it is.
                    if (!TextUtils.isEmpty(userProfileDetilResponse.getNewDataSet().getRow().getImagePath())) {
                        Picasso.get().load(userProfileDetilResponse.getNewDataSet().getRow().getImagePath()).into(ivUserProfile);
                    }
                } catch (Exception e) {

                    // Any parse failure or missing nested field lands here. It is only logged, so
                    // views set before the failure keep their new text and the rest keep their old
                    // text.
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/get_SP_feedback":

                try {
                    Log.e("onSuccess: 00++11++",stringResponse.body());
                    // The whole parsed response is handed to the adapter, which reads rows from it
                    // by position.
                    sPFeedbackListResponse = new Gson().fromJson(stringResponse.body(), SPFeedbackListResponse.class);

                    SPFeedbackListAdapter adapter=new SPFeedbackListAdapter(getActivity(),sPFeedbackListResponse);
                    recyclerview_feedback.setAdapter(adapter);
                    recyclerview_feedback.setLayoutManager(new LinearLayoutManager(getActivity()));
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/get_SP_services":

                try {
                    if (TextUtils.isEmpty(stringResponse.body())) {
                        return;
                    }
                    // A fresh list per response, so a repeated call does not append to names from
                    // an earlier one.
                    itemList = new ArrayList<>();
                    Log.e("onSuccess: ss++", stringResponse.body());
                    provideServicesListResponse = new Gson().fromJson(stringResponse.body(), ProvideServicesListResponse.class);
                    // Each row adds one name in the saved language. For example, rows "Plumbing"
                    // and "Painting" under "En" give "Plumbing, Painting". A language other than
                    // "Ar" or "En" leaves the list empty and the text blank.
                    for(ProvideServicesListResponse.Row row: provideServicesListResponse.getNewDataSet().getRow()){
                        if (pref.getValue("lang").equalsIgnoreCase("Ar")){
                            itemList.add(row.getServiceName_ar());
                        }
                        if (pref.getValue("lang").equalsIgnoreCase("En")){
                            itemList.add(row.getServiceName_en());
                        }
                    }
                    Log.e("onSuccess: ss++1", String.valueOf(itemList.size()));
                    // Every service is shown, comma-separated.
                    tv_services_list.setText(TextUtils.join(", ", itemList));

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onFailure(String requestType, Throwable error) {
        hideProgressDialog();
    }

}
