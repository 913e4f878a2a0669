/*
 * Shows the outcome of a PayPal or PayTabs payment and leads the user on from it. The gateway
 * comes from the static PaypalMainActivity.selected_radio_button, and the fragment arguments carry
 * the result plus memberId, paymentMode, package_id and gateway ids. Approval shows Continue and
 * anything else shows Try Again, which reopens the payment screen with the same member, mode and
 * package. Continue either activates a service provider over the network, or hands a payment id to
 * SMSScreenFragment. On a Status of "1" the activation stores type "SP" and shows a blocking
 * dialog that leads to the case dashboard.
 */
package com.quaberel.emarati.app.PaymentStatusScreen8;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.SMSScreen7.SMSScreenFragment;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PaymentStatusScreenFragment extends Fragment implements NetworkResponceListener {

    private TextView tvPaymentStatus;
    private Button buttonTryAgain,btContinue;
    private ImageView img_card;
    private JSONObject jsonDetails;
    private ProgressDialog dialog;
    PreferenceApp pref;
    private LayoutInflater dialog_inflater;
    private View dialog_view;


    private AlertDialog inter;




    /**
     * A new NetworkManager is made per request with the given listener; this fragment sends only
     * one request, so onSuccess treats every reply as the activation result.
     */
    public void makeHttpCall(NetworkResponceListener networkResponceListener, String url, Object call) {

        NetworkManager networkManager = new NetworkManager(networkResponceListener);
        networkManager.getNetworkResponce(url, call);

    }

    public APIInterface getRetrofitInterface() {

        return APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Non-cancelable, so the user waits for onSuccess or onFailure to hide it; each call replaces
     * the stored dialog, and hideProgressDialog dismisses only that latest one.
     */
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



        return inflater.inflate(R.layout.fragment_payment_status_screen, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a listener, even null, makes the root clickable, so taps land here instead of on
        // views underneath.
        view.setOnClickListener(null);

        pref=new PreferenceApp(getActivity());
        tvPaymentStatus = view.findViewById(R.id.tvPaymentStatus);
        buttonTryAgain = view.findViewById(R.id.buttonTryAgain);
        btContinue = view.findViewById(R.id.btContinue);
        img_card = view.findViewById(R.id.img_card);

        // Comparing from the literal tolerates a null selection; if neither gateway matches, the
        // status text and both buttons keep their layout defaults.
        if ("PayPal".equalsIgnoreCase(PaypalMainActivity.selected_radio_button)) {
            img_card.setImageResource(R.drawable.paypal);
            try {
                // For PayPal, "PaymentDetails" is JSON whose "response" object holds the payment;
                // a parse error or missing key is shown as a toast.
                jsonDetails = new JSONObject(getArguments().getString("PaymentDetails"));

                showDetails(jsonDetails.getJSONObject("response"), getArguments().getString("PaymentAmount"));

            } catch (JSONException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }



        if ("PayTabs".equalsIgnoreCase(PaypalMainActivity.selected_radio_button)) {
            img_card.setImageResource(R.drawable.paytab);
         // For PayTabs the same argument is a plain status word: "Approved" in any case shows
         // Continue, and any other value shows Try Again.
         if("Approved".equalsIgnoreCase(getArguments().getString("PaymentDetails"))){
             handleVisibility(true);
         }else {

             handleVisibility(false);

         }
            tvPaymentStatus.setText(getArguments().getString("PaymentDetails"));

        }
        buttonTryAgain.setOnClickListener(v -> {
            Bundle pkg = new Bundle();
            pkg.putString("memberId", getArguments().getString("memberId"));
            pkg.putString("paymentMode", getArguments().getString("paymentMode"));
            pkg.putString("package_id", getArguments().getString("package_id"));

            ((MainActivity) getActivity()).openFragment(new PaypalMainActivity(), true, false, pkg);
        });


        btContinue.setOnClickListener(v -> {

            try {
                // Stays null when no gateway matches; the PayTabs id joins two arguments, e.g.
                // transactionId "T1" and token "K9" give "T1@@K9".
                String paymentID = null;

                if ("PayPal".equalsIgnoreCase(PaypalMainActivity.selected_radio_button)) {
                    paymentID=jsonDetails.getJSONObject("response").getString("id");
                }

                if ("PayTabs".equalsIgnoreCase(PaypalMainActivity.selected_radio_button)) {
                    paymentID = getArguments().getString("transactionId") + "@@" + getArguments().getString("token");
                }

                Bundle data = new Bundle();
                data.putString("paymentId", paymentID);
                data.putString("paymentMode", getArguments().getString("paymentMode"));
                data.putString("memberId", getArguments().getString("memberId"));

                // paymentMode "1" means activation is done here; any other mode goes to the SMS
                // screen, which also needs package_id to request its code. A missing paymentMode
                // throws and ends in the catch below.
                if(getArguments().getString("paymentMode").equalsIgnoreCase("1")){
                    showProgressLoader(getActivity());
             makeHttpCall(this,"svchelpme.asmx/activate_as_ServiceProvider",getRetrofitInterface().activateAsServiceProvider(getArguments().getString("memberId"),paymentID,""));
                }else{

                    data.putString("package_id", getArguments().getString("package_id"));
                    SMSScreenFragment nextFrag = new SMSScreenFragment();
                    ((MainActivity) getActivity()).openFragment(nextFrag, true, false,data);
                }

            } catch (Exception e) {

                // Any failure in the handler is only logged, leaving the screen unchanged.
                e.printStackTrace();
            }

        });
    }

    /**
     * Approval is a case-insensitive match of "state" with "approved", and the raw state is shown
     * as the status text.
     */
    private void showDetails(JSONObject response, String paymentAmount) throws JSONException {

        boolean isApproved = response.getString("state").equalsIgnoreCase("approved");
        handleVisibility(isApproved);
        tvPaymentStatus.setText(response.getString("state"));
    }

    /**
     * Exactly one of the two buttons is visible at a time.
     */
    private void handleVisibility(boolean isApproved) {
        buttonTryAgain.setVisibility(isApproved ? View.GONE : View.VISIBLE);
        btContinue.setVisibility(isApproved? View.VISIBLE : View.GONE);

    }

    @Override
    public void onSuccess(String callingMethod, Response<String> response) {
        hideProgressDialog();

        // The loader is already hidden, so an empty body simply leaves the user on this screen
        // with Continue still shown.
        if (TextUtils.isEmpty(response.body())) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            Log.e("onSuccess: ",response.body());

            // Only Status "1" counts as success; any other value or a parse error changes nothing
            // on screen.
            if("1".equalsIgnoreCase(json.getString("Status"))){
                pref.setValue("type","SP");
           showAlertDialog();



            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String callingMethod, Throwable throwable) {
        hideProgressDialog();
        // Continue stays, so the paid user can send the activation again.
        Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
    }


    /**
     * The dialog can't be cancelled, so OK is the only way on, and it opens the case dashboard.
     */
    public void showAlertDialog() {

        AlertDialog.Builder alert_box = new AlertDialog.Builder(getActivity());

        alert_box.setCancelable(false);
        dialog_inflater = getActivity().getLayoutInflater();
        dialog_view = dialog_inflater.inflate(R.layout.dialog_information_message, null);



        TextView tv_heading = dialog_view.findViewById(R.id.tv_heading);
        TextView tv_msg = dialog_view.findViewById(R.id.tv_message);

       tv_heading.setText(R.string.information_message);
       tv_msg.setText(R.string.conguratulation_message);

        alert_box.setView(dialog_view);
        alert_box.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                inter.dismiss();
                ((MainActivity) getActivity()).openFragment(new CaseDashboardAssignScreenFragment(), true, true, null);

            }
        });

        // The dialog is stored in inter before it is shown, so the OK handler can dismiss it.
        inter = alert_box.create();
        inter.show();
    }



}
