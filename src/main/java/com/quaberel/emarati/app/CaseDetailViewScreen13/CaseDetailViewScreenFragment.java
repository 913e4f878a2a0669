/*
 * Shows one case and its attachments, and uploads new attachments, all through NetworkManager
 * callbacks to this fragment. onCreateView reads the case_id argument, then sends the case-detail
 * request and the attachment-list request back to back. onSuccess picks its branch by matching the
 * same path strings given to makeHttpCall. The status from the detail reply is kept in a field so
 * the comments button can pass it on. An upload sends the file as one Base64 string, and its reply
 * starts a fresh attachment-list request so the new file appears.
 */
package com.quaberel.emarati.app.CaseDetailViewScreen13;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaberel.emarati.app.CaseCommentsScreen14.CaseCommentsScreenFragment;
import com.quaberel.emarati.app.FeedBackFormScreen16.FeedbackFormScreenFragment;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.AttachmentListAdapter;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.CaseDetailResponse;
import com.quaberel.emarati.app.model.GetAttachmentsResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Response;

/**
 * One case ("case_id" argument): its fields and attachments, with buttons to its comments and
 * feedback. The attach bar calls MainActivity.onClickAttachBarScreen13, which hands the picked
 * file back to uploadAttachment.
 */
public class CaseDetailViewScreenFragment extends Fragment implements NetworkResponceListener {

    /**
     * Filled only by the detail reply, each with the server's text as received.
     */
    private TextView tv_case_ref, tv_case_date, tv_case_desc, tv_status, tv_assigned_to,
            tv_assigned_mobile, tv_assigned_email, tv_comments_count, tv_attachments_count;
    private RecyclerView recyclerview_attachments;
    /**
     * case_id comes from the arguments and keys every request. status stays null until the detail
     * reply arrives, so a tap on the comments button before then passes null.
     */
    private String case_id, status;
    private PreferenceApp pref;
    private Utils utils;

    /**
     * Builds a new NetworkManager for each call; path names the request and is what onSuccess and
     * onFailure switch on.
     */
    public void makeHttpCall(NetworkResponceListener listener, String path, Object call) {
        new NetworkManager(listener).getNetworkResponce(path, call);
    }

    /**
     * Creates the APIInterface proxy from APIClient's client again on every call.
     */
    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_detail_view_screen, container, false);
        tv_case_ref = view.findViewById(R.id.tv_case_ref);
        tv_case_date = view.findViewById(R.id.tv_case_date);
        tv_case_desc = view.findViewById(R.id.tv_case_desc);
        tv_status = view.findViewById(R.id.tv_status);
        tv_assigned_to = view.findViewById(R.id.tv_assigned_to);
        tv_assigned_mobile = view.findViewById(R.id.tv_assigned_mobile);
        tv_assigned_email = view.findViewById(R.id.tv_assigned_email);
        tv_comments_count = view.findViewById(R.id.tv_comments_count);
        tv_attachments_count = view.findViewById(R.id.tv_attachments_count);
        recyclerview_attachments = view.findViewById(R.id.recyclerview_attachments);
        pref = new PreferenceApp(getActivity());
        utils = new Utils(getActivity());
        // The arguments must carry "case_id"; opening this fragment with no arguments bundle
        // throws here.
        case_id = getArguments().getString("case_id");

        // Passes the case and its last known status to the comments screen, added to the back
        // stack.
        view.findViewById(R.id.btn_comments).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("case_id", case_id);
            bundle.putString("status", status);
            ((MainActivity) getActivity()).openFragment(new CaseCommentsScreenFragment(), true, false, bundle);
        });
        // The feedback screen gets only the case id.
        view.findViewById(R.id.btn_feedback).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("case_id", case_id);
            ((MainActivity) getActivity()).openFragment(new FeedbackFormScreenFragment(), true, false, bundle);
        });

        // One loader covers both requests below, and the first reply or failure of either hides
        // it.
        utils.showProgressLoader();
        makeHttpCall(this, "svchelpme.asmx/get_Case_Detail_by_Case_ID", getRetrofitInterface().get_case_detail(case_id, ""));
        get_attachments();
        return view;
    }

    /**
     * Also called after an upload reply, so the list is fetched again and includes the new file.
     */
    private void get_attachments() {
        makeHttpCall(this, "svchelpme.asmx/get_Attachments_by_Case_ID",
                getRetrofitInterface().get_attachments(case_id, pref.getValue("member_id")));
    }

    /**
     * Uploads the picked file to this case; the attachment list is reloaded on the reply.
     */
    public void uploadAttachment(Uri uri) {
        // try-with-resources closes the stream; if opening or reading throws IOException, nothing
        // is sent and no loader is shown.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the whole file into memory in 8 KB chunks; read returns -1 at the end of the
            // stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Shown only after the file is fully read, so a read error leaves no loader open.
            utils.showProgressLoader();
            // The file name is the uri's last path segment, and the content is sent as Base64
            // without line breaks, so every 3 bytes become 4 characters, e.g. a 3000-byte file
            // becomes 4000 characters.
            makeHttpCall(this, "svchelpme.asmx/upload_Attachment", getRetrofitInterface().upload_attachment(case_id,
                    pref.getValue("member_id"), uri.getLastPathSegment(),
                    Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String path, Response<String> response) {
        utils.hideProgressDialog();
        // An empty or null body ends handling here, with the loader already hidden.
        if (TextUtils.isEmpty(response.body())) {
            return;
        }
        try {
            switch (path) {
                case "svchelpme.asmx/get_Case_Detail_by_Case_ID":
                    // Only the first row is read; an empty row list throws, which is caught below
                    // and leaves the fields unchanged.
                    CaseDetailResponse.Row row = new Gson().fromJson(response.body(), CaseDetailResponse.class)
                            .getNewDataSet().getRow().get(0);
                    // Kept for the comments screen, which shows the close button by status.
                    status = row.getStatus();
                    tv_case_ref.setText(row.getCaseRef());
                    tv_case_date.setText(row.getCaseDate());
                    tv_case_desc.setText(row.getCaseDescription());
                    tv_status.setText(row.getStatus());
                    tv_assigned_to.setText(row.getAssignToMember());
                    tv_assigned_mobile.setText(row.getAssignToMemberMobile());
                    tv_assigned_email.setText(row.getAssignToMemberEmail());
                    tv_comments_count.setText(row.getCommentsCount());
                    tv_attachments_count.setText(row.getAttachmentCounts());
                    break;

                case "svchelpme.asmx/get_Attachments_by_Case_ID":
                    GetAttachmentsResponse attachments = new Gson().fromJson(response.body(), GetAttachmentsResponse.class);
                    // A new adapter replaces the list on every reply, including the reload after
                    // an upload.
                    recyclerview_attachments.setAdapter(new AttachmentListAdapter(getActivity(), attachments));
                    recyclerview_attachments.setLayoutManager(new LinearLayoutManager(getActivity()));
                    break;

                case "svchelpme.asmx/upload_Attachment":
                    // Shows the server's Message, then reloads the list; a reply without Message
                    // throws first, so no reload happens.
                    Toast.makeText(getActivity(), new JSONObject(response.body()).getString("Message"), Toast.LENGTH_SHORT).show();
                    get_attachments();
                    break;
            }
        } catch (Exception e) {
            // Any parsing error is printed and the screen keeps its previous content.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String path, Throwable throwable) {
        // Only the loader is hidden; the user sees no message for a failed request.
        utils.hideProgressDialog();
    }
}
