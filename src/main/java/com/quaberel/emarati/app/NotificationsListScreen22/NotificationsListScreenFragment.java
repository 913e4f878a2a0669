/*
 * Shows the signed-in member's notifications in a vertical list and lets the list delete one by
 * id. Every request goes through makeHttpCall with this fragment as listener. The reply comes back
 * to onSuccess or onFailure, whose switch cases use the same endpoint strings as the calls, so the
 * two must match. A successful removal triggers a fresh fetch, which rebuilds the list. Both the
 * activity's back button and the hardware back key open MapScreenFragment, and onDestroyView gives
 * the shared back button back to MainActivity.
 */
package com.quaberel.emarati.app.NotificationsListScreen22;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.NotificationsListAdapter;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.GetNotificatiosResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Response;

public class NotificationsListScreenFragment extends Fragment implements NetworkResponceListener, View.OnKeyListener {
    RecyclerView recyclerview_notifications;
    ImageView back;
    /**
     * Counts back-key presses so MapScreenFragment is opened at most once per visit. It is reset
     * when the view is made, since MainActivity reuses this instance.
     */
    int backPresses = 0;
    private ProgressDialog dialog;
    Utils utils;
    PreferenceApp pref;
    private GetNotificatiosResponse getNotificatiosResponse;
    /**
     * Id passed to the last RemoveNotification call, kept so that onFailure can send the same
     * removal again.
     */
    private String noti_id;
    /**
     * Failed requests in a row. A failed request is sent again only while there are fewer than 3.
     */
    private int failures = 0;

    public NotificationsListScreenFragment() {
        Log.e("onSuccess:++ ", "0");

    }

    /**
     * A new NetworkManager is made for each request; the url string is also the name that the
     * switches in onSuccess and onFailure compare against.
     */
    public void makeHttpCall(NetworkResponceListener networkResponseListener, String url, Object call) {

        new NetworkManager(networkResponseListener).getNetworkResponce(url, call);
    }

    /**
     * Builds a fresh APIInterface from APIClient's client on each call rather than caching one.
     */
    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /**
     * The dialog is built on getActivity(), not on the context argument. Each call replaces the
     * field, so hideProgressDialog dismisses only the newest dialog.
     */
    public void showProgressLoader(Context context) {
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(this.getString(R.string.please_wait));
        dialog.show();
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notifications_screen, container, false);
        backPresses = 0;

        recyclerview_notifications = view.findViewById(R.id.recyclerview_notifications);
        // The back button is looked up in the activity, not in the inflated view, so it must exist
        // in the activity's layout; its listener set here lasts until this view goes.
        back = getActivity().findViewById(R.id.back);

        utils = new Utils(getActivity());
        pref = new PreferenceApp(getActivity());

        // The dialog stays up until onSuccess or onFailure dismisses it; the user can also cancel
        // it.
        showProgressLoader(getActivity());


        Log.e("onSuccess:++ ", "3");

        // Fetches the notifications for the member id stored in preferences, with an empty string
        // as the second argument.
        makeHttpCall(this, "svchelpme.asmx/get_Notifications_for_Member_ID", getRetrofitInterface().getNotifications(pref.getValue("member_id"), ""));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("back:+++0 ", pref.getValue("lang"));
                ((MainActivity) getActivity()).openFragment(new MapScreenFragment(), true, false, null);


            }
        });

        // The view must be focusable in touch mode and hold focus, or onKey never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replaces the listener set in onCreateView with MainActivity's own back handler, so the
        // button no longer opens the map once this screen is gone.
        back.setOnClickListener(((MainActivity) getActivity())::onBackButton);
    }

    /**
     * Sends the same request as onCreateView; it refreshes the list after a removal and retries a
     * failed fetch.
     */
    private void get_Notification() {
        showProgressLoader(getActivity());
        makeHttpCall(this, "svchelpme.asmx/get_Notifications_for_Member_ID", getRetrofitInterface().getNotifications(pref.getValue("member_id"), ""));
    }

    /**
     * A success leads to a refetch in onSuccess, so the list is reloaded from the server rather
     * than edited in place.
     */
    private void remove(String noti_id) {
        showProgressLoader(getActivity());

        makeHttpCall(this, "svchelpme.asmx/remove_Notification_By_ID", getRetrofitInterface().removeNotifications(noti_id, ""));
    }

    @Override
    public void onSuccess(String apiName, Response<String> data) {
        hideProgressDialog();
        // A screen left before the reply makes no follow-up request: it has no activity to show it.
        if (!isAdded()) {
            return;
        }
        // Any success clears the count, so a later failure starts a fresh run of retries.
        failures = 0;
        switch (apiName) {
            case "svchelpme.asmx/remove_Notification_By_ID":

                try {
                    // An empty reply ends here without a refetch, so the list keeps showing the
                    // removed item.
                    if (TextUtils.isEmpty(data.body())) {
                        return;
                    }
                    Log.e(":+++111", data.body());

                    get_Notification();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "svchelpme.asmx/get_Notifications_for_Member_ID":

                try {
                    if (TextUtils.isEmpty(data.body())) {
                        return;
                    }
                    Log.e(":+++111", data.body());

                    // Each fetch makes a new adapter and a new layout manager, replacing those of
                    // the previous fetch.
                    getNotificatiosResponse = new Gson().fromJson(data.body(), GetNotificatiosResponse.class);

                    // The adapter receives this fragment, through which it can reach
                    // RemoveNotification.
                    NotificationsListAdapter adapter = new NotificationsListAdapter(getActivity(), getNotificatiosResponse, NotificationsListScreenFragment.this);
                    recyclerview_notifications.setAdapter(adapter);
                    recyclerview_notifications.setHasFixedSize(true);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerview_notifications.setLayoutManager(mLayoutManager);


                } catch (Exception e) {
                    // A body that Gson cannot parse is caught here, and the list stays as it was.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t) {
        hideProgressDialog();
        // The increment comes before the check. Three failures in a row therefore mean one first
        // try and two retries, and the third failure sends nothing more.
        if (!isAdded() || ++failures >= 3) {
            return;
        }
        switch (apiName) {


            case "svchelpme.asmx/remove_Notification_By_ID":

                Log.e("onFailure: ", "55");
                // Resends the removal for the id stored by RemoveNotification.
                remove(noti_id);
                break;


            case "svchelpme.asmx/get_Notifications_for_Member_ID":

                Log.e("onFailure: ", "55");
                get_Notification();
                break;


        }
    }

    /**
     * The id is stored before the request so that a failed removal can be repeated with it.
     */
    public void RemoveNotification(String id) {
        this.noti_id = id;
        remove(noti_id);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is always consumed by returning true. After the first press, further presses do
        // nothing until the view is made again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            if (backPresses == 0) {
                ((MainActivity) getActivity()).openFragment(new MapScreenFragment(), true, false, null);
                backPresses++;
                Log.e("onKey: ", "back presssss++");
                Log.e("onKeyc: ", String.valueOf(backPresses));
            }

            return true;
        }
        return false;
    }
}
