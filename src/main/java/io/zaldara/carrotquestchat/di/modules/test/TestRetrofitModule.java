/*
 * Builds the Retrofit used by the test graph. provideTestRetrofitBuilder supplies a Builder that
 * already holds the scalars converter. provideTestRetrofit completes that Builder with an OkHttp
 * client, Gson conversion, RxJava 1 and 2 call adapters and a localhost base URL. The client's
 * interceptor reads account state from the constructor's Context, cast to CarrotApp, on every
 * request.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.GsonModule;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module(includes = ContextModule.class)
public class TestRetrofitModule {
    private Context mContext;
    private final Gson gson;

    public TestRetrofitModule(Context context) {
        mContext = context;
        // Gson is built once here rather than injected, and the converter reuses it.
        gson = new GsonModule().provideGson();
    }


    @Provides
    @Singleton
    public Retrofit provideTestRetrofit(Retrofit.Builder builder) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        final Interceptor interceptor = chain -> {
            Request request = chain.request();
            CarrotApp app = ((CarrotApp) mContext);
            // While accountModel is null, requests pass through unchanged. Otherwise auth_token is
            // appended to the query.
            if (app.accountModel != null) {
                String token = ((CarrotApp) mContext).accountModel.getToken();
                // An active app id other than "0" prefixes the token. Id 42 with token abc sends
                // appm-42-abc, while id "0" sends abc alone.
                if (!"0".equals(app.getActiveAppId())) {
                    token = "appm-" + app.getActiveAppId() + "-" + token;
                }
                HttpUrl.Builder builder1 = request.url().newBuilder();
                builder1.addQueryParameter("auth_token", token);
                // Non-GET requests also get _nonce, set to the current epoch milliseconds. GET
                // requests carry only auth_token.
                if (!"GET".equals(request.method())) {
                    builder1.addQueryParameter("_nonce", String.valueOf(System.currentTimeMillis()));
                }
                HttpUrl url = builder1.build();
                request = request.newBuilder().addHeader("user_agent", "android_app").url(url).build();
            }
            return chain.proceed(request);
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(interceptor)
                .build();

        return builder
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://localhost:8082/")
                .build();
    }
    @Provides
    @Singleton
    public Retrofit.Builder provideTestRetrofitBuilder() {
        return new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create());
    }
}
