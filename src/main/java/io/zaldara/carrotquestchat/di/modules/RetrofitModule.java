/*
 * Configures the Retrofit client used for network calls. provideRetrofitBuilder yields a builder
 * preset with a scalars converter, and provideRetrofit finishes it with an OkHttp client, the base
 * URL, a Gson converter and RxJava 1 and RxJava 2 call adapters. Both are singletons, so all
 * callers in the graph share one client. The client runs a header-level logging interceptor first.
 * It then runs an interceptor that reads the current account from the application object on each
 * request and appends auth query parameters.
 */
package io.zaldara.carrotquestchat.di.modules;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@dagger.Module(includes = ContextModule.class)
public class RetrofitModule {
    private static final String TAG = "RetrofitModule";
    /**
     * Must be the CarrotApp instance, because the interceptor casts it on every request and would
     * throw ClassCastException otherwise.
     */
    protected Context mContext;
    /**
     * Built once in the constructor and reused for the Gson converter.
     */
    private final Gson gson;

    public RetrofitModule(Context context) {
        mContext = context;
        gson = new GsonModule().provideGson();
    }

    @Provides
    @Singleton
    public final Retrofit provideRetrofit(Retrofit.Builder builder) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Adds the account's auth token (prefixed with the active app id when one is set) to every request
        Interceptor authInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                CarrotApp mContext = (CarrotApp) RetrofitModule.this.mContext;
                // Without an account model the request passes through untouched, with no token,
                // nonce or header.
                if (mContext.accountModel != null) {
                    String token = ((CarrotApp) mContext).accountModel.getToken();
                    String authToken;
                    // An active app id of "0" sends the bare token. Otherwise the id is prefixed:
                    // app id "42" with token "abc" gives "appm-42-abc".
                    if (!"0".equals(mContext.getActiveAppId())) {
                        authToken = "appm" + "-" + mContext.getActiveAppId() + "-" + token;
                    } else {
                        authToken = token;
                    }


                    HttpUrl.Builder builder = request.url().newBuilder();
                    builder.addQueryParameter("auth_token", authToken);

                    if (!"GET".equals(request.method())) {
                        // Non-GET requests carry the current time in milliseconds, so writes
                        // issued at different milliseconds have distinct URLs.
                        builder.addQueryParameter("_nonce", String.valueOf(System.currentTimeMillis()));
                    }
                    HttpUrl url = builder.build();

                    request = request.newBuilder()
                            .addHeader("user_agent", "android_app")
                            .url(url)
                            .build();
                }
                return chain.proceed(request);
            }
        };

        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // The logging interceptor is added before the auth interceptor, so it records each request
        // as it was before the auth query parameters and header were added.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(authInterceptor)
                .build();


        return builder
                .baseUrl("https://api.chat-service.example/v1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public final Retrofit.Builder provideRetrofitBuilder() {
        // Scalars is registered first. Retrofit tries converters in order, so String and primitive
        // bodies use it, and other types fall through to the Gson converter added in
        // provideRetrofit.
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create());

    }

}
