/*
 * Shows the member's assigned cases as a list with in-progress and closed counts. Requests run one
 * after another, each started from the reply to the one before. onCreateView marks the dashboard
 * type as "assigndashboard" and asks for the assigned-cases summary. That reply, whether it
 * succeeds or fails, triggers the request for the assigned list. A get_Cases_by_Member_ID reply
 * likewise triggers the general case summary. onSuccess fills the counts and the list, and tapping
 * a row opens the case detail screen with that row's case id.
 */
package com.quaberel.emarati.app.CaseDashBoardAssignScreen15;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaberel.emarati.app.CaseDetailViewScreen13.CaseDetailViewScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.AssignedCasesListAdapter;
import com.quaberel.emarati.app.adapter.DashboardListAdapter;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.RecyclerItemClickListener;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.AssignedCasesCountResponse;
import com.quaberel.emarati.app.model.GetAssignedCasesResponse;
import com.quaberel.emarati.app.model.GetDashboadCases;
import com.quaberel.emarati.app.model.GetDashboardCountResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Response;

public class CaseDashboardAssignScreenFragment extends Fragment implements NetworkResponceListener {

    RecyclerView recyclerview_assigned_cases;
    Utils utils;
    private ProgressDialog dialog;
    PreferenceApp pref;
    /**
     * Set only from a get_Cases_by_Member_ID reply, where it backs the DashboardListAdapter.
     */
    private GetDashboadCases obj;
    TextView tv_in_progress_count, tv_closed_count;
    /**
     * The last parsed assigned-cases reply. The item click handler indexes its rows by adapter
     * position, so it has to be the same object the current adapter displays.
     */
    private GetAssignedCasesResponse getAssignedCasesResponse;

    public CaseDashboardAssignScreenFragment() {
        Log.e("onSuccess:++ ", "0");
    }

    public void makeHttpCall(NetworkResponceListener networkResponceListener, String apiURL, Object call) {

        NetworkManager networkManager = new NetworkManager(networkResponceListener);
        networkManager.getNetworkResponce(apiURL, call);
    }

    public APIInterface getRetrofitInterface() {

        return APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Each call makes a new dialog and overwrites the field. The chain shows a fresh one per
     * request and dismisses it at the top of onSuccess and onFailure.
     */
    public void showProgressLoader(Context mContext) {
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_dashboard_assign_screen, container, false);

        recyclerview_assigned_cases = view.findViewById(R.id.recyclerview_assigned_cases);
        tv_in_progress_count = view.findViewById(R.id.tv_in_progress_count);
        tv_closed_count = view.findViewById(R.id.tv_closed_count);
        Log.e("onSuccess:++ ", "1");
        utils = new Utils(getActivity());
        pref = new PreferenceApp(getActivity());
        // This shared flag is what the comments screen reads to decide whether its close-case
        // button may appear.
        Constant.dashboard_type = "assigndashboard";
        showProgressLoader(getActivity());
        Log.e("onSuccess:++ ", "3");
        // Only the first step of the chain starts here; the list request follows from this reply
        // in onSuccess or onFailure.
        makeHttpCall(this, "svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID", getRetrofitInterface().get_assigned_cases_count(pref.getValue("member_id"), ""));
        recyclerview_assigned_cases.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Bundle bundle = new Bundle();
                // Only the case id goes to the detail screen, taken from the row at the tapped
                // position in getAssignedCasesResponse.
                bundle.putString("case_id", getAssignedCasesResponse.getNewDataSet().getRow().get(position).getCaseID());
                CaseDetailViewScreenFragment caseDetailViewScreenFragment = new CaseDetailViewScreenFragment();
                caseDetailViewScreenFragment.setArguments(bundle);
                // Replacing into fragmentPlace with a back-stack entry lets Back return to this
                // dashboard.
                getActivity().getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentPlace, caseDetailViewScreenFragment)
                        .addToBackStack(null)
                        .commit();
            }
        }));
        return view;
    }

    /**
     * Requests the member's overall case summary; its reply writes into the same two count views
     * as the assigned summary.
     */
    private void get_count() {

        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Cases_Summary_by_member_ID", getRetrofitInterface().get_dashboad_count(pref.getValue("member_id"), ""));
    }

    private void get_assigned_cases() {

        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Cases_assigned_to_SP", getRetrofitInterface().get_assigned_cases(pref.getValue("member_id"), ""));

    }

    @Override
    public void onSuccess(String url, Response<String> response) {
        // Each reply dismisses the current dialog first. Any follow-up request then shows its own.
        hideProgressDialog();
        // A screen left before the reply makes no follow-up request: it has no activity to show it.
        if (!isAdded()) {
            return;
        }
        switch (url) {
            case "svchelpme.asmx/get_Cases_by_Member_ID":

                // The count request goes out before the body is checked, so it is sent even when
                // this reply is empty.
                get_count();
                Log.e("onSuccess:++ ", "4");
                if (TextUtils.isEmpty(response.body())) {
                    Log.e("onSuccess:++ 00", response.body());
                    return;
                }

                try {
                    Log.e("onSuccess:++ ", response.body());
                    Gson gson = new Gson();
                    obj = gson.fromJson(response.body(), GetDashboadCases.class);
                    DashboardListAdapter adapter = new DashboardListAdapter(getActivity(), obj);
                    recyclerview_assigned_cases.setAdapter(adapter);
                    recyclerview_assigned_cases.setLayoutManager(new LinearLayoutManager(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID":

                // The list request is also sent before the empty check, so the list still loads
                // when the summary body is empty.
                get_assigned_cases();

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                try {

                    Log.e("onSuccess:++0000 ", response.body());
                    Gson gson = new Gson();
                    AssignedCasesCountResponse mCountResponse = gson.fromJson(response.body(), AssignedCasesCountResponse.class);

                    // Each row carries a status and a count, matched without regard to case. For
                    // rows {"In Progress", "3"} and {"Closed", "5"}, the views show "3" and "5".
                    // Rows with other statuses are ignored, and a status absent from the reply
                    // leaves its view showing what it had.
                    for (AssignedCasesCountResponse.Row row : mCountResponse.getNewDataSet().getRow()) {

                        if ("In Progress".equalsIgnoreCase(row.getStatus())) {

                            tv_in_progress_count.setText(row.getCnt());
                        } else if ("Closed".equalsIgnoreCase(row.getStatus())) {

                            tv_closed_count.setText(row.getCnt());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Writes into the same views as the assigned summary, so whichever of the two summary
            // replies arrives last decides what the counts show.
            case "svchelpme.asmx/get_Cases_Summary_by_member_ID":

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                try {

                    Gson gson = new Gson();
                    GetDashboardCountResponse mCountResponse = gson.fromJson(response.body(), GetDashboardCountResponse.class);

                    for (GetDashboardCountResponse.Row row : mCountResponse.getNewDataSet().getRow()) {

                        if ("In Progress".equalsIgnoreCase(row.getStatus())) {

                            tv_in_progress_count.setText(row.getCnt());
                        } else if ("Closed".equalsIgnoreCase(row.getStatus())) {

                            tv_closed_count.setText(row.getCnt());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Last step of the chain: nothing further is requested from here.
            case "svchelpme.asmx/get_Cases_assigned_to_SP":

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                try {

                    Gson gson = new Gson();
                    // Kept in the field so the click handler can map a tapped position back to its
                    // case id.
                    getAssignedCasesResponse = gson.fromJson(response.body(), GetAssignedCasesResponse.class);
                    AssignedCasesListAdapter adapter = new AssignedCasesListAdapter(getActivity(), getAssignedCasesResponse);
                    recyclerview_assigned_cases.setAdapter(adapter);
                    recyclerview_assigned_cases.setLayoutManager(new LinearLayoutManager(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onFailure(String url, Throwable throwable) {

        hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        // Only the first two steps keep the chain going on failure, so a failed summary still
        // leads to the list or count request. A failed list or count request only dismisses the
        // dialog.
        switch (url) {
            case "svchelpme.asmx/get_Cases_by_Member_ID":
                Log.e("onFailure: ", "55");
                get_count();
                break;

            case "svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID":
                get_assigned_cases();
                break;
        }
    }
}
