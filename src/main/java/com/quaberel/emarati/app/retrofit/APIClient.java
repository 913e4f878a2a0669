package com.quaberel.emarati.app.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the clients of the svchelpme.asmx web service. Both use BASE_URL, the one place the
 * server's address is set.
 */
public class APIClient {

    public static String BASE_URL = "http://localhost:8085/";

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Replies as plain strings, parsed by the callers.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }

    /**
     * Replies parsed by Gson into the declared types.
     */
    public static Retrofit getClient2() {
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
