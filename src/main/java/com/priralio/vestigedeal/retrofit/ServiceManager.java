/*
 * Builds Retrofit service proxies. create makes a fresh OkHttp client whose interceptor puts the
 * Basic Authorization header on each request. It then builds a Retrofit instance on the given base
 * URL with the Gson converter and a main-thread callback executor. createService fixes the base
 * URL, while other classes in the package pass their own to create.
 */
package com.priralio.vestigedeal.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.priralio.vestigedeal.BuildConfig;
import com.priralio.vestigedeal.helper.ServerUrl;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the shop's REST API (BuildConfig.VINCULUM_URL), with the
 * Basic-auth header and the Gson converter. Callbacks run on the main thread.
 */
public class ServiceManager {

    /**
     * Posts each callback onto the main looper's queue, so Retrofit enqueue callbacks may touch
     * views directly.
     */
    static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static <T> T createService(Class<T> serviceClass) {
        return create(BuildConfig.VINCULUM_URL, serviceClass);
    }

    static <T> T create(String baseUrl, Class<T> serviceClass) {
        // Each call builds a new client, so services created separately share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header replaces any Authorization value the request already had rather
                        // than adding a second one.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", Credentials.basic(BuildConfig.BASIC_AUTH_USER, BuildConfig.BASIC_AUTH_PWD))
                                .build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.of(baseUrl))
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
