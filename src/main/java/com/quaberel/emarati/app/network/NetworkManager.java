package com.quaberel.emarati.app.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one request and reports back to the listener with the path it was given, which the
 * listeners switch on.
 */
public class NetworkManager {

    private final NetworkResponceListener listener;

    public NetworkManager(NetworkResponceListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void getNetworkResponce(final String path, Object call) {
        ((Call<String>) call).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                listener.onSuccess(path, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onFailure(path, t);
            }
        });
    }
}
