package com.sylavex.synycs.aplledu.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on the base URL in the system property "apll.baseUrl", read on each call.
 * Its default is the backend stand-in on this machine. Replies are handed to the main looper.
 */
public class RetroClient {

    private static final String ROOT_URL = "http://127.0.0.1:8080/";

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("apll.baseUrl", ROOT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }
}
