package com.lanbefen.moneypay.Utilities.RetrofitFiles;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client. The base URL comes from the system property app.baseUrl;
 * callbacks are posted to the main thread.
 */
public class Api {

    private static ApiInterface apiInterface;
    private static String apiBaseUrl;

    public static synchronized ApiInterface getClient() {
        String baseUrl = System.getProperty("app.baseUrl", "http://localhost:8080/");
        // Rebuilt only when the base URL setting changes.
        if (apiInterface == null || !baseUrl.equals(apiBaseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
            apiBaseUrl = baseUrl;
        }
        return apiInterface;
    }
}
