/*
 * Shows the comment thread for one case and lets the user add a comment or, on the assigned
 * dashboard, close the case. onCreateView reads the case id and status from the arguments, decides
 * whether the close button shows, and requests the comment list. Each request goes through
 * makeHttpCall with a service path. onSuccess switches on that same path to parse the reply: it
 * fills the list, refreshes it after a new comment, or returns to the assigned-cases dashboard
 * after a close. The progress dialog is shown only for the add and close requests.
 */
package com.quaberel.emarati.app.CaseCommentsScreen14;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.CommentChatListAdapter;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.CommentsListResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONObject;

import retrofit2.Response;

public class CaseCommentsScreenFragment extends Fragment implements View.OnClickListener, NetworkResponceListener {
    /**
     * case_id stays "0" and status stays null when the fragment is created without arguments;
     * otherwise both come from the bundle keys "case_id" and "status".
     */
    private String case_id = "0", status;
    RecyclerView recyclerview_comments;
    EditText ed_comments;
    Button btn_send, btn_case_close;
    PreferenceApp pref;
    /**
     * Holds only the latest dialog: each showProgressLoader call replaces it, so
     * hideProgressDialog can dismiss only the most recent one.
     */
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_comments_screen, container, false);
        recyclerview_comments = view.findViewById(R.id.recyclerview_comments);
        ed_comments = view.findViewById(R.id.ed_comments);
        btn_send = view.findViewById(R.id.btn_send);
        btn_case_close = view.findViewById(R.id.btn_case_close);
        pref = new PreferenceApp(getActivity());

        if (getArguments() != null) {
            case_id = getArguments().getString("case_id");
            status = getArguments().getString("status");

            // Constant.dashboard_type is set by the dashboard that opened this screen. The close
            // button is hidden on "mydashboard" and shown on "assigndashboard" only for an "In
            // Progress" case; any other type leaves the layout's own visibility.
            if ("mydashboard".equalsIgnoreCase(Constant.dashboard_type)) {
                btn_case_close.setVisibility(View.GONE);
            } else if ("assigndashboard".equalsIgnoreCase(Constant.dashboard_type)) {
                if ("In Progress".equalsIgnoreCase(status)) {
                    btn_case_close.setVisibility(View.VISIBLE);

                } else {
                    btn_case_close.setVisibility(View.GONE);

                }
            }
        }

        // The list is loaded with no progress dialog, which is why its reply branch never
        // dismisses one.
        get_comment_list();
        btn_send.setOnClickListener(this);
        btn_case_close.setOnClickListener(this);
        return view;
    }

    /**
     * A new NetworkManager is made for each request with this fragment as listener. onSuccess
     * matches on the apiURL string, so every path passed here must equal a case label there
     * exactly.
     */
    public void makeHttpCall(NetworkResponceListener networkResponceListener, String apiURL, Object call) {

        NetworkManager networkManager = new NetworkManager(networkResponceListener);
        networkManager.getNetworkResponce(apiURL, call);
    }

    public APIInterface getRetrofitInterface() {

        return APIClient.getClient().create(APIInterface.class);
    }


    public void showProgressLoader(Context mContext) {
        dialog = new ProgressDialog(mContext);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private void get_comment_list() {

        makeHttpCall(this, "svchelpme.asmx/get_CaseActions_By_Case_ID", getRetrofitInterface().get_comments(case_id, ""));
    }

    private void add_comment() {

        showProgressLoader(getActivity());
        // Posts the typed text with the case id and the member_id and type values stored in
        // preferences.
        makeHttpCall(this, "svchelpme.asmx/add_comments", getRetrofitInterface().add_comment(ed_comments.getText().toString(),
                case_id, pref.getValue("member_id"),
                pref.getValue("type")));
    }

    private void case_closed() {

        showProgressLoader(getActivity());
        // The close request sends the current comment text as it stands; onClick applies no empty
        // check on this path.
        makeHttpCall(this, "svchelpme.asmx/mobile_Update_Cases_close", getRetrofitInterface().caseClosed(ed_comments.getText().toString(),
                case_id, pref.getValue("member_id"),
                ""));
    }

    @Override
    public void onClick(View v) {
        if (v == btn_send) {

            // When Utils.isEmptyEditText reports the field as empty, nothing is sent.
            if (Utils.isEmptyEditText(ed_comments, "Please enter comment")) {
                return;
            }
            add_comment();
        }

        // A view can equal at most one of the two buttons, so at most one request starts per
        // click.
        if (v == btn_case_close) {

            case_closed();
        }

    }

    @Override
    public void onSuccess(String url, Response<String> response) {

        switch (url) {

            case "svchelpme.asmx/get_CaseActions_By_Case_ID":

                try {

                    Log.e("onSuccess: ", response.body());
                    Log.e("onSuccess:11 ", pref.getValue("type"));
                    Gson gson = new Gson();
                    CommentsListResponse mCommentsResponse = gson.fromJson(response.body(), CommentsListResponse.class);
                    // The adapter is set only when the reply has at least one row, so an empty
                    // reply keeps the list already shown. A body that fails to parse or lacks
                    // NewDataSet ends in the catch with the list unchanged.
                    if (mCommentsResponse.getNewDataSet().getRow().size() > 0) {
                        CommentChatListAdapter adapter = new CommentChatListAdapter(getActivity(), mCommentsResponse, pref.getValue("member_id"));
                        recyclerview_comments.setAdapter(adapter);
                        recyclerview_comments.setLayoutManager(new LinearLayoutManager(getActivity()));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/add_comments":

                // The dialog is dismissed before parsing, so an unreadable reply still clears it.
                hideProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    ed_comments.setText("");
                    Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    // Clearing the field and reloading make the new comment appear in the thread.
                    // If the reply has no "Message" key, getString throws after the field is
                    // cleared, so both the toast and the reload are skipped.
                    get_comment_list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/mobile_Update_Cases_close":

                hideProgressDialog();
                try {

                    // Returns to the assigned-cases dashboard, whose onCreateView reloads its
                    // counts and list. A host activity that is not MainActivity makes the cast
                    // throw, and the catch swallows it, leaving this screen in place.
                    ed_comments.setText("");
                    ((MainActivity) getActivity()).openFragment(new CaseDashboardAssignScreenFragment(), true, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


        }
    }

    @Override
    public void onFailure(String url, Throwable throwable) {

        // A failed request of any kind only dismisses the dialog: no retry or message follows, and
        // the typed text is kept.
        hideProgressDialog();
    }
}
