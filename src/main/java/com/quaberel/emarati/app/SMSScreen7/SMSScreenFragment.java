/*
 * Gets a member's activation code and activates the account with it. On view creation it requests
 * the code using memberId, package_id and paymentId from the arguments, then fills the four
 * one-character boxes from the reply. An empty code brings up an alert whose OK repeats the
 * request. Register sends the typed code with the selected gateway; a reply with a member_ID
 * stores member_id and type, posts device info and opens the map screen, and the device-info reply
 * opens the map again and sends a local "login" broadcast. All replies come back through
 * onSuccess, switched on the request name.
 */
package com.quaberel.emarati.app.SMSScreen7;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONObject;

import retrofit2.Response;

public class SMSScreenFragment extends Fragment implements NetworkResponceListener {

    private EditText etCodeOne, etCodeTwo, etCodeThree, etCodeFour;
    /**
     * activationCode keeps the last code sent for activation; serverCode keeps the last code
     * received.
     */
    private String activationCode = "", serverCode = "";
    private ProgressDialog dialog;
    private PreferenceApp pref;


    public void makeHttpCall(NetworkResponceListener networkResponceListener, String url, Object call) {

        NetworkManager networkManager = new NetworkManager(networkResponceListener);
        networkManager.getNetworkResponce(url, call);

    }

    public APIInterface getRetrofitInterface() {

        return APIClient.getClient().create(APIInterface.class);
    }

    public void showProgressLoader(Context mContext) {

        dialog = new ProgressDialog(mContext);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_smsscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the root clickable, so taps are consumed here rather than by views underneath.
        view.setOnClickListener(null);

        etCodeOne = view.findViewById(R.id.etCodeOne);
        etCodeTwo = view.findViewById(R.id.etCodeTwo);
        etCodeThree = view.findViewById(R.id.etCodeThree);
        etCodeFour = view.findViewById(R.id.etCodeFour);
        pref = new PreferenceApp(getActivity());

        // The request starts as soon as the view exists; the loader stays up until onSuccess or
        // onFailure hides it.
        showProgressLoader(getActivity());
        Log.e("p++: 4 ",getArguments().getString("package_id"));
        makeHttpCall(this,"svchelpme.asmx/getActivationCode",getRetrofitInterface().getAccessCode(getArguments().getString("memberId"),getArguments().getString("package_id"),getArguments().getString("paymentId"),"","",""));

        view.findViewById(R.id.buttonRegister).setOnClickListener(v -> {
            validateInputData();
        });
    }

    private void validateInputData() {

        String one = etCodeOne.getText().toString();
        String two = etCodeTwo.getText().toString();
        String three = etCodeThree.getText().toString();
        String four = etCodeFour.getText().toString();

        // Each box must be non-empty, and their texts are joined in order, e.g. "1", "2", "3", "4"
        // give "1234".
        if (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(two) && !TextUtils.isEmpty(three) && !TextUtils.isEmpty(four)) {

            activationCode = one + two + three + four;

            // the server checks the typed code: its reply has no member id when the code is wrong
            showProgressLoader(getActivity());
            Log.e("validateInpta:++++++1 ",getArguments().getString("memberId"));
            // The gateway sent is the static selection on PaypalMainActivity, not an argument of
            // this fragment.
            makeHttpCall(this, "svchelpme.asmx/ActivateMember", getRetrofitInterface().activateMember(getArguments().getString("memberId"),getArguments().getString("package_id"), activationCode, PaypalMainActivity.selected_radio_button));

        } else {

            Toast.makeText(getActivity(), "Please Enter Valid Code", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onSuccess(String callingMethod, Response<String> response) {
        hideProgressDialog();
        // Cases match the exact strings passed as the url in makeHttpCall; the loader is hidden
        // before any case runs, and an empty body returns with nothing shown.
        switch (callingMethod) {

            case "svchelpme.asmx/getActivationCode":

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
              JSONObject json = new JSONObject(response.body());
              Log.e("onss: activation co+++ ", response.body());
                    // If the key is absent, the boxes are left as they are and the user can type
                    // the code.
                    if (json.has("activationCode")) {

                        if(TextUtils.isEmpty(json.getString("activationCode"))){

                            // OK shows the loader and sends the same request again, so this
                            // repeats until a non-empty code arrives or a request fails.
                            new AlertDialog.Builder(getActivity()).setTitle("Alert!").setMessage(R.string.plz_retry_to_get_activation_code).setPositiveButton("ok", (dialog, which) -> {
                           showProgressLoader(getActivity());
                           makeHttpCall(this,"svchelpme.asmx/getActivationCode",getRetrofitInterface().getAccessCode(getArguments().getString("memberId"),getArguments().getString("package_id"),getArguments().getString("paymentId"),"","",""));
                        }).create().show();


                        }else {

                            // fill the four input boxes with one character each
                            serverCode = json.getString("activationCode");
                            // The lookahead splits before every character but the first, e.g.
                            // "4821" gives "4", "8", "2", "1". A shorter code throws once the
                            // index runs past the end, leaving the remaining boxes unfilled, and
                            // characters past the fourth are dropped.
                            String[] arrOfStr = serverCode.split("(?!^)");
                            etCodeOne.setText(arrOfStr[0]);
                            etCodeTwo.setText(arrOfStr[1]);
                            etCodeThree.setText(arrOfStr[2]);
                            etCodeFour.setText(arrOfStr[3]);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "svchelpme.asmx/ActivateMember":

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    Log.e("onSuccess:login++A", response.body());
                    JSONObject json = new JSONObject(response.body());

                    // Success needs a present, non-empty member_ID; the break inside skips the
                    // invalid-code toast, so a missing key, empty value or parse error all fall
                    // through to it.
                    if (json.has("member_ID")) {

                        if (!TextUtils.isEmpty(json.getString("member_ID"))) {
                            pref.setValue("member_id", json.getString("member_ID"));
                            pref.setValue("type", json.getString("Type"));
                            // Uses the token and device_id saved in preferences; its reply is
                            // handled by the add_device_info case.
                            makeHttpCall(this, "svchelpme.asmx/add_device_info", getRetrofitInterface().addDeviceInfo(pref.getValue("token"), pref.getValue("device_id"), json.getString("member_ID"), "android"));
                            Log.e("sms: ++5",pref.getValue("member_id"));
                            Log.e("sms: ++6",pref.getValue("type"));
                            Toast.makeText(getActivity(), "Activate Member Successfully!", Toast.LENGTH_SHORT).show();
                            ((MainActivity) getActivity()).openFragment(new MapScreenFragment(), true,false, null);
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(getActivity(), "Invalid code", Toast.LENGTH_LONG).show();
                break;


            case "svchelpme.asmx/add_device_info":
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    Log.e("package selected+++",response.body());
                    ((MainActivity) getActivity()).openFragment(new MapScreenFragment(), true,false, null);
                    // A LocalBroadcastManager broadcast reaches only receivers in this app process
                    // registered for the "login" action; login_msg is true.
                    Intent intent = new Intent("login");
                    intent.putExtra("login_msg", true);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);



                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    public void onFailure(String callingMethod, Throwable throwable) {
        // Failures only hide the loader with no message; after a failed code request the boxes
        // stay as they are for the user to fill.
        hideProgressDialog();
    }

}
