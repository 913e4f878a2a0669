/*
 * Lists the packages a member can buy in a horizontal list, for the "memberId" argument. The
 * "work" argument picks either the new-package endpoint or the upgrade endpoint. Replies reach
 * onSuccess or onFailure by endpoint string, and a failed list fetch is retried through
 * get_packages. Paynow reports the chosen package to the server and opens PaypalMainActivity at
 * once, passing the payment details and this fragment's "paymentMode" and "work" arguments on.
 * Arguments must be set before the view is made, because getArguments() is read without a null
 * check.
 */
package com.quaberel.emarati.app.PackagesScreen5mid6;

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

import com.google.gson.Gson;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.PackageListAdapter;
import com.quaberel.emarati.app.helper.CirclePagerIndicatorDecoration;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.GetPackagesResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Response;

public class PackagesScreenFragment extends Fragment implements NetworkResponceListener {
    RecyclerView recyclerview_packages;
    private ProgressDialog dialog;
    Utils utils;
    PreferenceApp pref;
    private GetPackagesResponse getPackagesResponse;
    /**
     * Failed requests in a row. A failed request is sent again only while there are fewer than 3.
     */
    private int failures = 0;

    public PackagesScreenFragment() {
        Log.e("onSuccess:++ ", "0");

    }

    public void makeHttpCall(NetworkResponceListener networkResponseListener, String url, Object call) {

        new NetworkManager(networkResponseListener).getNetworkResponce(url, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /**
     * The dialog is built on getActivity(), not on the context argument. Each call replaces the
     * field, so only the newest dialog is dismissed.
     */
    public void showProgressLoader(Context context) {
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(this.getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_packages_screen, container, false);
        recyclerview_packages = view.findViewById(R.id.recyclerview_packages);

        utils = new Utils(getActivity());
        pref = new PreferenceApp(getActivity());

        showProgressLoader(getActivity());

        Log.e("onSuccess:++ ", "3");

        // A request is sent only when "work" is "new" or "upgrade", in any case. The two checks
        // are separate, but at most one of them can match.
        if ("new".equalsIgnoreCase(getArguments().getString("work"))) {
            makeHttpCall(this, "svchelpme.asmx/get_packages_with_Details", getRetrofitInterface().getPackagesData(getArguments().getString("memberId"), ""));
        }

        if ("upgrade".equalsIgnoreCase(getArguments().getString("work"))) {
            makeHttpCall(this, "svchelpme.asmx/get_packages_with_Details_UPGRADE", getRetrofitInterface().getPackagesUpgradeData(getArguments().getString("memberId"), ""));
        }


        return view;
    }

    /**
     * Repeats the choice made in onCreateView, so a retry goes to the same endpoint that failed.
     */
    private void get_packages() {
        showProgressLoader(getActivity());

        if ("new".equalsIgnoreCase(getArguments().getString("work"))) {
            makeHttpCall(this, "svchelpme.asmx/get_packages_with_Details", getRetrofitInterface().getPackagesData(getArguments().getString("memberId"), ""));
        }

        if ("upgrade".equalsIgnoreCase(getArguments().getString("work"))) {
            makeHttpCall(this, "svchelpme.asmx/get_packages_with_Details_UPGRADE", getRetrofitInterface().getPackagesUpgradeData(getArguments().getString("memberId"), ""));
        }
    }

    @Override
    public void onSuccess(String apiName, Response<String> data) {
        hideProgressDialog();
        // A screen left before the reply has no activity to show the list in.
        if (!isAdded()) {
            return;
        }
        // Any success resets the count, including a package_selected reply.
        failures = 0;
        switch (apiName) {

            case "svchelpme.asmx/get_packages_with_Details":

                try {
                    if (TextUtils.isEmpty(data.body())) {
                        return;
                    }
                    Log.e(":+++111", data.body());

                    // Each successful fetch replaces the adapter and the layout manager on the
                    // same RecyclerView.
                    getPackagesResponse = new Gson().fromJson(data.body(), GetPackagesResponse.class);

                    // The adapter receives this fragment, through which it can reach Paynow.
                    PackageListAdapter adapter = new PackageListAdapter(getActivity(), getPackagesResponse, PackagesScreenFragment.this);
                    recyclerview_packages.setAdapter(adapter);
                    recyclerview_packages.setHasFixedSize(true);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    // Horizontal layout, so packages are scrolled sideways one after another.
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerview_packages.setLayoutManager(mLayoutManager);
                    recyclerview_packages.addItemDecoration(new CirclePagerIndicatorDecoration());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // An upgrade reply is handled the same way as the new-package list; only the log tag
            // differs.
            case "svchelpme.asmx/get_packages_with_Details_UPGRADE":

                try {
                    if (TextUtils.isEmpty(data.body())) {
                        return;
                    }
                    Log.e("22+0", data.body());

                    getPackagesResponse = new Gson().fromJson(data.body(), GetPackagesResponse.class);

                    PackageListAdapter adapter = new PackageListAdapter(getActivity(), getPackagesResponse, PackagesScreenFragment.this);
                    recyclerview_packages.setAdapter(adapter);
                    recyclerview_packages.setHasFixedSize(true);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerview_packages.setLayoutManager(mLayoutManager);
                    recyclerview_packages.addItemDecoration(new CirclePagerIndicatorDecoration());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // The selection reply is only logged. By the time it arrives, Paynow has already moved
            // on to the payment screen.
            case "svchelpme.asmx/package_selected":
                try {
                    if (TextUtils.isEmpty(data.body())) {
                        return;
                    }
                    Log.e("22+1", data.body());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    public void onFailure(String apiName, Throwable t) {
        hideProgressDialog();
        // The increment comes before the check. Three failures in a row therefore mean one first
        // try and two retries before sending stops.
        if (!isAdded() || ++failures >= 3) {
            return;
        }
        // package_selected has no case here, so a failed selection is not resent, but it still
        // adds to the failure count.
        switch (apiName) {

            case "svchelpme.asmx/get_packages_with_Details":

                Log.e("onFailure: ", "55");
                get_packages();
                break;
            case "svchelpme.asmx/get_packages_with_Details_UPGRADE":

                Log.e("onFailure: ", "55");
                get_packages();
                break;


        }
    }

    /**
     * Called with the chosen package's values. The selection request and the move to
     * PaypalMainActivity both happen now, without waiting for the server's reply.
     */
    public void Paynow(String member_id, String amount, String currency_type, String paypal_charge, String package_id) {


        showProgressLoader(getActivity());
        // The dialog shown here is dismissed by onSuccess or onFailure for package_selected, even
        // after the screen has changed.
        makeHttpCall(this, "svchelpme.asmx/package_selected", getRetrofitInterface().setPackagesSelected(package_id, member_id, ""));


        // paymentMode and work come from this fragment's own arguments; the other values come from
        // the caller.
        Bundle bundle = new Bundle();
        bundle.putString("paymentMode", getArguments().getString("paymentMode"));
        bundle.putString("memberId", member_id);
        bundle.putString("amount", amount);
        bundle.putString("currency_type", currency_type);
        bundle.putString("paypal_charge", paypal_charge);
        bundle.putString("package_id", package_id);
        bundle.putString("work", getArguments().getString("work"));
        Log.e("p++:1 ", package_id);
        Log.e("p++:1 ", String.valueOf(bundle));

        ((MainActivity) getActivity()).openFragment(new PaypalMainActivity(), true, false, bundle);
    }
}
