/*
 * Retrofit builds an implementation of this interface in create. getDashboard resolves its path
 * against the base address, while the other two calls take a full URL through @Url. Gson turns
 * each JSON body into the declared type, and the callback executor posts every callback to a
 * main-looper Handler, so callbacks can touch LiveData and views directly. into connects a call to
 * a MutableLiveData for the view models.
 */
package com.apps.tv9live.tv9marathiliveapp.supportClasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.LiveBlogResponse;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9marathiliveapp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The news server's HTTP API, at the address in the news_server_url setting. Answers arrive on the
 * main thread.
 */
public interface NewsApi {
    @GET("dashboard")
    Call<DashboardResponse> getDashboard();

    @GET
    Call<List<Searchnewsresponse>> getNews(@Url String url);

    @GET
    Call<LiveBlogResponse> getLiveBlog(@Url String url);

    /**
     * Every call builds a new Retrofit instance. Retrofit rejects a base URL whose path does not
     * end in a slash, so news_server_url must keep one.
     */
    static NewsApi create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.news_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(NewsApi.class);
    }

    /**
     * Sets the parsed answer into data, or null when the request fails. A cancelled request sets
     * nothing.
     */
    static <T> Callback<T> into(MutableLiveData<T> data) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx answer also arrives here, with a null body, so observers see null for
                // it just as for a failure.
                data.setValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!call.isCanceled()) data.setValue(null);
            }
        };
    }
}
