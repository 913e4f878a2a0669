/*
 * Shows the member's cases in a list and their totals per status, fetching both through a chain of
 * requests that starts when the view is created. Every request goes through makeHttpCall with an
 * endpoint path. The same path comes back to onSuccess or onFailure, and their switch uses it to
 * pick the parsing branch. The cases reply always triggers the summary request, whether it
 * succeeds or fails. The parsed cases stay in obj so a tapped row can open its detail screen. Each
 * request opens a new ProgressDialog held in dialog, and each reply dismisses it.
 */
package com.quaberel.emarati.app.CaseDashboardScreen10;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public class CaseDashboardScreenFragment extends Fragment implements NetworkResponceListener {

    RecyclerView recyclerView;
    PreferenceApp pref;
    Utils utils;
    private ProgressDialog dialog;
    private TextView tv_draft_count;
    private LinearLayout ll_draft;
    private TextView tv_in_progress_count;
    private TextView tv_closed_count;
    /**
     * Set only by the cases branch of onSuccess; the click listener reads case IDs from it.
     */
    private GetDashboadCases obj;
    private FrameLayout framelayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_case_dashboard_screen, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        tv_draft_count = rootView.findViewById(R.id.tv_draft_count);
        ll_draft = rootView.findViewById(R.id.ll_draft);
        tv_in_progress_count = rootView.findViewById(R.id.tv_in_progress_count);
        tv_closed_count = rootView.findViewById(R.id.tv_closed_count);
        framelayout = rootView.findViewById(R.id.framelayout);

        // The fragment must be created with arguments, or b is null and getString throws.
        Bundle b = getArguments();
        String className = b.getString("className");

        Log.e("data", className);
        pref = new PreferenceApp(getActivity());
        utils = new Utils(getActivity());

        Log.e("type:++ 00", pref.getValue("type"));
        // Writes the app-wide static field before any request is sent.
        Constant.dashboard_type = "mydashboard";

        showProgressLoader(getActivity());
        Log.e("onSuccess:++ 00", "1");
        // The path string is the dispatch key: it must match a case label in onSuccess and
        // onFailure character for character.
        makeHttpCall(this, "svchelpme.asmx/get_Cases_by_Member_ID",
                getRetrofitInterface().get_dashboad_cases(pref.getValue("member_id"), ""));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Bundle bundle = new Bundle();
                // position indexes the row list of the field obj, the same list the
                // DashboardListAdapter was built from.
                bundle.putString("case_id", obj.getNewDataSet().getRow().get(position).getCaseID());
                bundle.putString("class", "true");
                CaseDetailViewScreenFragment casedv = new CaseDetailViewScreenFragment();
                casedv.setArguments(bundle);
                // Uses the activity's fragment manager and the back stack, so pressing back
                // returns to this dashboard.
                getActivity().getFragmentManager().beginTransaction().replace(R.id.fragmentPlace, casedv).addToBackStack(null).commit();

            }
        }));
        return rootView;
    }

    public APIInterface getRetrofitInterface() {
        // Builds a fresh APIInterface from APIClient's client on every call.
        return APIClient.getClient().create(APIInterface.class);
    }

    public void makeHttpCall(NetworkResponceListener networkResponceListener, String url, Object call) {
        // A new NetworkManager per request reports to the given listener and passes url back with
        // the result.
        NetworkManager networkManager = new NetworkManager(networkResponceListener);
        networkManager.getNetworkResponce(url, call);
    }

    public void showProgressLoader(Context mContext) {
        // Replaces any earlier dialog reference, so hideProgressDialog dismisses only the latest
        // one.
        dialog = new ProgressDialog(mContext);
        // Cancelable, so the user can dismiss the loader with back while the request continues.
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.please_wait));

        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void get_count() {
        // Runs after the cases reply, so the counts load second.
        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Cases_Summary_by_member_ID",
                getRetrofitInterface().get_dashboad_count(pref.getValue("member_id"), ""));
    }

    private void get_assigned_cases() {
        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Cases_assigned_to_SP",
                getRetrofitInterface().get_assigned_cases(pref.getValue("member_id"), ""));
    }

    @Override
    public void onSuccess(String url, Response<String> response) {
        hideProgressDialog();
        // A screen left before the reply makes no follow-up request: it has no activity to show it.
        if (!isAdded()) {
            return;
        }
        switch (url) {
            case "svchelpme.asmx/get_Cases_by_Member_ID":
                // Requested before the body is checked, so the counts load even when the case list
                // is empty or fails to parse.
                get_count();
                // An empty body leaves the list and obj as they were.
                if (TextUtils.isEmpty(response.body())) {

                } else {
                    try {
                        Log.e("onSuccess:++ 00", response.body());
                        obj = new Gson().fromJson(response.body(), GetDashboadCases.class);
                        DashboardListAdapter adapter = new DashboardListAdapter(getActivity(), obj);
                        recyclerView.setAdapter(adapter);
                        // The layout manager is set on every reply, each time with the new
                        // adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            case "svchelpme.asmx/get_Cases_Summary_by_member_ID":
                if (TextUtils.isEmpty(response.body())) {

                } else {
                    try {
                        Log.e("onSuccess:++ 003", response.body());
                        GetDashboardCountResponse res = new Gson().fromJson(response.body(), GetDashboardCountResponse.class);

                        // Status names match case-insensitively, and statuses other than the three
                        // are skipped. For example, a row with status "closed" and cnt "4" sets
                        // tv_closed_count to "4". A later row with the same status overwrites it,
                        // and a status with no row keeps its layout text.
                        for (GetDashboardCountResponse.Row row : res.getNewDataSet().getRow()) {

                            Log.e("onSuccess:++ 003+", row.getStatus());
                            if ("In Progress".equalsIgnoreCase(row.getStatus())) {
                                tv_in_progress_count.setText(row.getCnt());
                            } else if ("Closed".equalsIgnoreCase(row.getStatus())) {
                                tv_closed_count.setText(row.getCnt());

                            } else if ("Draft".equalsIgnoreCase(row.getStatus())) {
                                tv_draft_count.setText(row.getCnt());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "svchelpme.asmx/get_Cases_assigned_to_SP":
                if (TextUtils.isEmpty(response.body())) {

                } else {
                    try {
                        Log.e("onSuccess:++ 004", response.body());
                        // This local obj is separate from the field obj, which still holds the
                        // member's cases.
                        GetAssignedCasesResponse obj = new Gson().fromJson(response.body(), GetAssignedCasesResponse.class);
                        AssignedCasesListAdapter adapter = new AssignedCasesListAdapter(getActivity(), obj);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID":
                // Chains the assigned-cases list after this summary, before its body is parsed, so
                // the list loads even when the summary is empty or invalid.
                get_assigned_cases();
                if (TextUtils.isEmpty(response.body())) {

                } else {
                    try {
                        Log.e("onSuccess:++ 002", response.body());
                        AssignedCasesCountResponse res = new Gson().fromJson(response.body(), AssignedCasesCountResponse.class);

                        // Same status matching as the member summary, writing into the same three
                        // count views.
                        for (AssignedCasesCountResponse.Row row : res.getNewDataSet().getRow()) {

                            if ("In Progress".equalsIgnoreCase(row.getStatus())) {
                                tv_in_progress_count.setText(row.getCnt());
                            } else if ("Closed".equalsIgnoreCase(row.getStatus())) {
                                tv_closed_count.setText(row.getCnt());

                            } else if ("Draft".equalsIgnoreCase(row.getStatus())) {
                                tv_draft_count.setText(row.getCnt());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, Throwable t) {
        hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        // Only the cases path continues the chain on failure; a failed count or assigned-cases
        // list request ends it.
        switch (url) {
            case "svchelpme.asmx/get_Cases_by_Member_ID":
                get_count();
                break;

            case "svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID":
                get_assigned_cases();
                break;
        }
    }
}
