/*
 * Searches service providers as the user types and opens a map on the chosen one. Every change to
 * the search text sends a request with the full text, and each reply replaces the list adapter.
 * The adapter reports a tapped row back through onCLickItem, which builds a geo: URI from the
 * row's coordinates and name and hands it to whichever app handles map views.
 */
package com.quaberel.emarati.app.MapScreen9;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.adapter.GoogleMapSearchAdapter;
import com.quaberel.emarati.app.model.ServiceProviderModel;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Response;

/**
 * The member's home: service providers matching the typed name or service are listed as the text
 * changes, and a tap opens the maps app on the provider. The case button calls
 * MainActivity.onCaseDetailSubmitScreen from the layout.
 */
public class MapScreenFragment extends Fragment implements NetworkResponceListener,
        GoogleMapSearchAdapter.onSearchItemSelect {

    /**
     * Set in onCreateView and given a new adapter on each search reply.
     */
    private ListView listSearch;

    public void makeHttpCall(NetworkResponceListener listener, String path, Object call) {
        new NetworkManager(listener).getNetworkResponce(path, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_screen, container, false);
        listSearch = view.findViewById(R.id.listSearch);
        EditText etSearch = view.findViewById(R.id.etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There is no delay between keystrokes: typing "abc" sends three requests, for
                // "a", "ab" and "abc", and the list ends up showing whichever reply arrives last.
                // Clearing the field sends a search for an empty string.
                makeHttpCall(MapScreenFragment.this, "svchelpme.asmx/search_ServiceProviders",
                        getRetrofitInterface().searchServiceProviders(s.toString(), ""));
            }
        });
        return view;
    }

    @Override
    public void onSuccess(String path, Response<String> response) {
        // An empty body leaves the previous results on screen.
        if (TextUtils.isEmpty(response.body())) {
            return;
        }
        try {
            ServiceProviderModel model = new Gson().fromJson(response.body(), ServiceProviderModel.class);
            // Reads the model's public fields directly; a reply without NewDataSet throws here and
            // is caught, keeping the old list.
            listSearch.setAdapter(new GoogleMapSearchAdapter(getActivity(), model.NewDataSet.row, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String path, Throwable throwable) {
        // Failures are only logged under the request path; the list keeps its previous content.
        Log.e("onFailure: ", path);
    }

    @Override
    public void onCLickItem(ServiceProviderModel.NewDataSetData.rowData data) {
        // For example, latitude 25.2, longitude 55.3 and name Clinic give
        // geo:25.2,55.3?q=25.2,55.3(Clinic). Only the name is URI-encoded; the coordinates go in
        // as received.
        String position = data.Latitude_Cordinate + "," + data.Logitude_Cordinate;
        // If no installed app handles geo: URIs, startActivity throws ActivityNotFoundException,
        // which this method does not catch.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(data.FirstName) + ")")));
    }
}
