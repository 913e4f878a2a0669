/*
 * Login screen. onViewCreated registers the device with the server at once, wires the login button
 * to validateInputData and asks for fine location permission. Valid credentials are posted through
 * makeHttpCall, and onSuccess, keyed by request path, reads the reply's Status and isActive pair
 * to choose the next screen: map or assigned-case dashboard for an active member, the
 * notifications list when Constant.push is set, package selection, PayPal payment or account
 * deactivation. Constant.logoutValue is cleared when the view is created and set back to true by
 * the branches for the pairs 1/1, 2/0, 3/0 and 1/0.
 */
package com.quaberel.emarati.app.LoginScreen4;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaberel.emarati.app.AccountDeactivationScreen20.AccountDeactivationScreenFragment;
import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.NotificationsListScreen22.NotificationsListScreenFragment;
import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONObject;

import retrofit2.Response;

public class LoginScreenFragment extends Fragment implements NetworkResponceListener {

    private EditText userNameText;
    private EditText editTextPassword;
    private ProgressDialog dialog;
    enableLoginService listener;

    /**
     * Read for "token" and "device_id" during device registration, and written with "member_id"
     * and "type" after a successful login.
     */
    PreferenceApp pref;

    private Button buttonLogIn;
    /**
     * Request code sent with the location permission request; the activity's permission result
     * callback receives this value.
     */
    private int MY_PERMISSIONS_REQUESTS = 2;

    public void makeHttpCall(NetworkResponceListener responceListener, String path, Object call) {
        NetworkManager networkManager = new NetworkManager(responceListener);
        networkManager.getNetworkResponce(path, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Cancelable, so the user can dismiss the loader before the reply arrives; each call replaces
     * the held dialog.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Only inflates; view lookups and listeners are set in onViewCreated.
        return inflater.inflate(R.layout.fragment_login_screen, container, false);

    }

    interface enableLoginService {

        void enable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing null still marks the root view clickable, so taps on empty areas are consumed
        // here instead of reaching views beneath this fragment.
        view.setOnClickListener(null);

        userNameText = view.findViewById(R.id.editTextName);
        editTextPassword = view.findViewById(R.id.editTextPassword);

        Constant.logoutValue = false;
        pref = new PreferenceApp(getActivity());
        // Registers the stored push token and device id as soon as the screen appears,
        // independently of login; no loader is shown and the reply is only logged.
        makeHttpCall(this, "svchelpme.asmx/add_device_info", getRetrofitInterface().addDeviceInfo(
                pref.getValue("token"),
                pref.getValue("device_id"),
                "0",
                "android"));

        view.findViewById(R.id.buttonLogIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateInputData();
            }
        });

        takeLocationPermission();
    }

    /**
     * Asks only when fine location is not yet granted. When the system says a rationale should be
     * shown, an explanation dialog comes first and the request is made only from its positive
     * button, so cancelling the dialog skips the request.
     */
    private void takeLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle(R.string.permission_necessary);

                builder.setMessage(R.string.location_neccesaary);

                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUESTS));

                AlertDialog alert = builder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUESTS);
            }
        }

    }

    private void validateInputData() {

        // The username is checked first, so only one error shows at a time, and nothing is sent
        // until both fields are non-empty; whitespace-only input counts as filled because
        // TextUtils.isEmpty checks length only.
        if (TextUtils.isEmpty(userNameText.getText().toString())) {
            userNameText.setError(getString(R.string.plz_enter_username));
            userNameText.setFocusable(true);
        } else if (TextUtils.isEmpty(editTextPassword.getText().toString())) {
            editTextPassword.setError(getString(R.string.plz_enter_your_password));
            editTextPassword.setFocusable(true);
        } else {
            showProgressLoader(getActivity());
            makeHttpCall(this, "svchelpme.asmx/valid_login2", getRetrofitInterface().getLoginAccess(
                    userNameText.getText().toString(),
                    editTextPassword.getText().toString()));
        }
    }

    @Override
    public void onSuccess(String path, Response<String> response) {

        hideProgressDialog();

        switch (path) {
            case "svchelpme.asmx/valid_login2": {

                try {
                    // Both fields are cleared on every login reply before the body is read, so a
                    // rejected login empties them too; an empty body then does nothing further.
                    userNameText.setText("");
                    editTextPassword.setText("");
                    Log.e("onSuccess:login++L", response.body());
                    if (!TextUtils.isEmpty(response.body())) {
                        JSONObject object = new JSONObject(response.body());
                        Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                        // Status and isActive are compared as strings. The checks below are
                        // separate ifs, but each tests a different pair, so at most one matches; a
                        // missing key makes getString throw and the catch below only logs it.
                        if (object.getString("Status").equalsIgnoreCase("0")
                                && object.getString("isActive").equalsIgnoreCase("0")) {
                            return;
                        }
                        if (object.getString("Status").equalsIgnoreCase("1")
                                && object.getString("isActive").equalsIgnoreCase("1")) {
                            pref.setValue("member_id", object.getString("member_ID"));
                            pref.setValue("type", object.getString("Type"));
                            // A pending push takes precedence over the member type and is reset so
                            // it is used once. Type "M" opens the map and "SP" the assigned-case
                            // dashboard; any other type opens nothing new but still broadcasts the
                            // login.
                            if (Constant.push) {
                                Constant.push = false;
                                ((MainActivity) getActivity()).openFragment(new NotificationsListScreenFragment(), true, false, null);
                            } else {
                                if ("M".equalsIgnoreCase(object.getString("Type"))) {
                                    ((MainActivity) getActivity()).openFragment(new MapScreenFragment(), true, false, null);
                                } else if ("SP".equalsIgnoreCase(object.getString("Type"))) {
                                    ((MainActivity) getActivity()).openFragment(new CaseDashboardAssignScreenFragment(), true, false, null);
                                }
                            }

                            // Local broadcast with action "login" and login_msg set to true,
                            // delivered only to receivers registered inside this app.
                            Intent myIntent = new Intent("login");// action
                            myIntent.putExtra("login_msg", true);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(myIntent);
                            Constant.logoutValue = true;
                        }
                        if (object.getString("Status").equalsIgnoreCase("2")
                                && object.getString("isActive").equalsIgnoreCase("0")) {
                            // Status 2 with isActive 0 opens package selection for this member,
                            // with work "new" and paymentMode "0".
                            Bundle bundle = new Bundle();
                            bundle.putString("memberId", object.getString("member_ID"));
                            bundle.putString("work", "new");
                            bundle.putString("paymentMode", "0");
                            ((MainActivity) getActivity()).openFragment(new PackagesScreenFragment(), true, false, bundle);
                            Constant.logoutValue = true;
                        }

                        if (object.getString("Status").equalsIgnoreCase("3")
                                && object.getString("isActive").equalsIgnoreCase("0")) {
                            // Status 3 with isActive 0 opens the PayPal screen through
                            // openFragment, carrying the amount, currency, PayPal charge and
                            // package id taken from the reply.
                            Bundle bundle = new Bundle();
                            bundle.putString("paymentMode", "0");
                            bundle.putString("work", "new");
                            bundle.putString("memberId", object.getString("member_ID"));
                            bundle.putString("amount", object.getString("Amount"));
                            bundle.putString("currency_type", object.getString("Amount_Curr"));
                            bundle.putString("paypal_charge", object.getString("Amount_PayPal"));
                            bundle.putString("package_id", object.getString("Package_ID"));
                            ((MainActivity) getActivity()).openFragment(new PaypalMainActivity(), true, false, bundle);
                            Constant.logoutValue = true;
                        }

                        if (object.getString("Status").equalsIgnoreCase("1")
                                && object.getString("isActive").equalsIgnoreCase("0")) {
                            // Status 1 with isActive 0 opens the deactivation screen, passing only
                            // the member id.
                            Bundle bundle = new Bundle();
                            bundle.putString("memberId", object.getString("member_ID"));
                            ((MainActivity) getActivity()).openFragment(new AccountDeactivationScreenFragment(), true, false, bundle);
                            Constant.logoutValue = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "svchelpme.asmx/add_device_info": {

                // An empty registration reply is ignored; otherwise the body is only logged.
                if (TextUtils.isEmpty(response.body()))
                    return;

                try {

                    Log.e("package selected+++", response.body());


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(String path, Throwable throwable) {
        // A failure of either request just hides any loader; the login fields keep their text and
        // no message is shown.
        hideProgressDialog();
    }
}
