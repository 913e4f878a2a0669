/*
 * Shows a five-star rating and comment form for one case. onCreateView reads "case_id" from the
 * arguments and at once requests the stored feedback for that case, and onSuccess fills the case
 * number, date, comments and stars from the reply. Tapping a star stores the rating in the star
 * field and repaints the five images. The submit button, shown for the "mydashboard" type and
 * hidden for "assigndashboard", sends the rating as five booleans with the comment and the stored
 * member id. Both requests go through makeHttpCall with this fragment as listener, and replies are
 * routed by path string, so each path passed to makeHttpCall must match a case label in onSuccess
 * exactly.
 */
package com.quaberel.emarati.app.FeedBackFormScreen16;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.GetFeedbackResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Response;

public class FeedbackFormScreenFragment extends Fragment implements View.OnClickListener,
        NetworkResponceListener {

    /**
     * The five star images, which are also the click targets for setting the rating.
     */
    ImageView spStar1, spStar2, spStar3, spStar4, spStar5;
    EditText ed_comments;
    Button btn_submit;
    /**
     * Case identifier from the fragment arguments; it stays null when no arguments were passed and
     * is then handed as null to both request builders.
     */
    String case_id;

    PreferenceApp pref;
    /**
     * Each showProgressLoader call replaces this with a new dialog, and hideProgressDialog
     * dismisses whichever one it holds at that moment.
     */
    private ProgressDialog dialog;
    LinearLayout footer;

    private TextView tv_case_no, tv_date;
    /**
     * Current rating from 0 to 5. It is 0 until a star is tapped or loaded, and getvalues turns it
     * into the five flags sent on submit.
     */
    int star = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_form_screen, container, false);

        // Resizes the window around the keyboard and asks for the keyboard to be shown, so the
        // comments box and submit button stay reachable while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        spStar1 = view.findViewById(R.id.spStar1);
        spStar2 = view.findViewById(R.id.spStar2);
        spStar3 = view.findViewById(R.id.spStar3);
        spStar4 = view.findViewById(R.id.spStar4);
        spStar5 = view.findViewById(R.id.spStar5);

        ed_comments = view.findViewById(R.id.ed_comments);

        btn_submit = view.findViewById(R.id.btn_submit);

        tv_case_no = view.findViewById(R.id.tv_case_no);
        tv_date = view.findViewById(R.id.tv_date);

        pref = new PreferenceApp(getActivity());

        Log.e("dash type++: ", Constant.dashboard_type);

        btn_submit.setOnClickListener(this);
        spStar1.setOnClickListener(this);
        spStar2.setOnClickListener(this);
        spStar3.setOnClickListener(this);
        spStar4.setOnClickListener(this);
        spStar5.setOnClickListener(this);

        if (getArguments() != null) {
            case_id = getArguments().getString("case_id");
        }

        // Any dashboard type other than these two leaves the button as the layout declares it.
        if ("mydashboard".equalsIgnoreCase(Constant.dashboard_type)) {
            btn_submit.setVisibility(View.VISIBLE);
        } else if ("assigndashboard".equalsIgnoreCase(Constant.dashboard_type)) {
            btn_submit.setVisibility(View.GONE);
        }

        // Loading starts as soon as the view exists, and the loader stays up until onSuccess or
        // onFailure hides it.
        get_feedback();

        return view;
    }

    /**
     * A new NetworkManager is made for each call; it reports back to the listener with the same
     * path string, which is the only way replies are told apart.
     */
    public void makeHttpCall(NetworkResponceListener responceListener, String path, Object call) {
        NetworkManager networkManager = new NetworkManager(responceListener);
        networkManager.getNetworkResponce(path, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    public void showProgressLoader(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null)
            dialog.dismiss();
    }


    private void get_feedback() {
        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Members_Feedback_by_Case_ID",
                getRetrofitInterface().get_feedback(case_id, ""));
    }

    /**
     * Each pressedStarN sets star to N, shows the pressed image on stars 1 to N and the selector
     * drawable on the rest, so tapping star 3 after star 5 clears stars 4 and 5.
     */
    public void pressedStar1() {

        star = 1;

        spStar1.setImageResource(R.mipmap.screen16_star_pressed);
        spStar2.setImageResource(R.drawable.selector_star);
        spStar3.setImageResource(R.drawable.selector_star);
        spStar4.setImageResource(R.drawable.selector_star);
        spStar5.setImageResource(R.drawable.selector_star);
    }

    public void pressedStar2() {

        star = 2;

        spStar1.setImageResource(R.mipmap.screen16_star_pressed);
        spStar2.setImageResource(R.mipmap.screen16_star_pressed);
        spStar3.setImageResource(R.drawable.selector_star);
        spStar4.setImageResource(R.drawable.selector_star);
        spStar5.setImageResource(R.drawable.selector_star);
    }

    public void pressedStar3() {

        star = 3;

        spStar1.setImageResource(R.mipmap.screen16_star_pressed);
        spStar2.setImageResource(R.mipmap.screen16_star_pressed);
        spStar3.setImageResource(R.mipmap.screen16_star_pressed);
        spStar4.setImageResource(R.drawable.selector_star);
        spStar5.setImageResource(R.drawable.selector_star);
    }

    public void pressedStar4() {

        star = 4;

        spStar1.setImageResource(R.mipmap.screen16_star_pressed);
        spStar2.setImageResource(R.mipmap.screen16_star_pressed);
        spStar3.setImageResource(R.mipmap.screen16_star_pressed);
        spStar4.setImageResource(R.mipmap.screen16_star_pressed);
        spStar5.setImageResource(R.drawable.selector_star);
    }

    public void pressedStar5() {

        star = 5;

        spStar1.setImageResource(R.mipmap.screen16_star_pressed);
        spStar2.setImageResource(R.mipmap.screen16_star_pressed);
        spStar3.setImageResource(R.mipmap.screen16_star_pressed);
        spStar4.setImageResource(R.mipmap.screen16_star_pressed);
        spStar5.setImageResource(R.mipmap.screen16_star_pressed);
    }


    private void update_feedback() {

        showProgressLoader(getActivity());

        // For star = 3 this gives {true, true, true, false, false}, sent in star order as the last
        // five arguments.
        boolean s[] = getvalues(star);

        // The stored member id fills both the third and fourth arguments; the comment is sent as
        // typed.
        makeHttpCall(this, "svchelpme.asmx/Update_Feedback",
                getRetrofitInterface().update_feedback(
                        case_id,
                        ed_comments.getText().toString(),
                        pref.getValue("member_id"),
                        pref.getValue("member_id"),
                        s[0],
                        s[1],
                        s[2],
                        s[3],
                        s[4]));
    }

    // One flag per star: the first "star" flags are set
    private boolean[] getvalues(int star) {

        boolean s[] = new boolean[5];

        Arrays.fill(s, false);

        // A rating above 5 sets all five flags, and 0 or below sets none.
        for (int i = 0; i < s.length; i++) {
            if (i < star)
                s[i] = true;
        }

        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:

                update_feedback();

                break;

            case R.id.spStar1:

                pressedStar1();

                break;

            case R.id.spStar2:

                pressedStar2();

                break;

            case R.id.spStar3:

                pressedStar3();

                break;

            case R.id.spStar4:

                pressedStar4();

                break;

            case R.id.spStar5:

                pressedStar5();

                break;


        }
    }

    @Override
    public void onSuccess(String path, Response<String> responce) {
        hideProgressDialog();
        switch (path) {

            case "svchelpme.asmx/get_Members_Feedback_by_Case_ID":

                try {

                    Log.e("onSuccess:feedbackkk++ ", responce.body());

                    // Gson maps the body onto GetFeedbackResponse; a missing NewDataSet or Row
                    // makes the getter chain throw, which the catch below only logs, leaving the
                    // form as it was.
                    GetFeedbackResponse feedback = new Gson().fromJson(responce.body(), GetFeedbackResponse.class);

                    tv_case_no.setText(feedback.getNewDataSet().getRow().getCaseref());
                    tv_date.setText(feedback.getNewDataSet().getRow().getCreatedAt());

                    ed_comments.setText(feedback.getNewDataSet().getRow().getComments());

                    // Flags are applied from star1 up and each pressedStarN repaints all five
                    // images, so the highest "true" flag wins; star1 to star3 "true" leaves the
                    // rating at 3, and no "true" flag leaves it unchanged.
                    if ("true".equalsIgnoreCase(feedback.getNewDataSet().getRow().getStar1()))
                        pressedStar1();

                    if ("true".equalsIgnoreCase(feedback.getNewDataSet().getRow().getStar2()))
                        pressedStar2();

                    if ("true".equalsIgnoreCase(feedback.getNewDataSet().getRow().getStar3()))
                        pressedStar3();

                    if ("true".equalsIgnoreCase(feedback.getNewDataSet().getRow().getStar4()))
                        pressedStar4();

                    if ("true".equalsIgnoreCase(feedback.getNewDataSet().getRow().getStar5()))
                        pressedStar5();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/Update_Feedback":

                try {

                    // The reply's "Message" is toasted; a body that is not JSON or lacks that key
                    // is only logged, and the rating and comments keep their values either way.
                    JSONObject obj = new JSONObject(responce.body());

                    Toast.makeText(getActivity(), obj.getString("Message"), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onFailure(String path, Throwable error) {
        // A failure of either request only hides the loader; no message is shown and the form
        // keeps its contents.
        hideProgressDialog();
    }
}
