package com.quaberel.emarati.app.network;

import retrofit2.Response;

/**
 * Receives the reply of a request started by NetworkManager, with the path it was started under.
 */
public interface NetworkResponceListener {

    void onSuccess(String path, Response<String> response);

    void onFailure(String path, Throwable throwable);
}
