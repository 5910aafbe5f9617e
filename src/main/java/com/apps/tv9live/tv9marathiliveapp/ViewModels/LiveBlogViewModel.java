/*
 * Loads the live blog from a full URL and publishes it through data, which lasts across
 * configuration changes as an AndroidViewModel does. loadData stores each new request in call, so
 * cancel stops only the latest one. The answer, or null on failure, reaches data on the main
 * thread through NewsApi.into.
 */
package com.apps.tv9live.tv9marathiliveapp.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.LiveBlogResponse;
import com.apps.tv9live.tv9marathiliveapp.supportClasses.NewsApi;

import retrofit2.Call;

public class LiveBlogViewModel extends AndroidViewModel {
    private final MutableLiveData<LiveBlogResponse> data = new MutableLiveData<>();
    private final NewsApi newsApi;
    private Call<LiveBlogResponse> call;

    public LiveBlogViewModel(Application application) {
        super(application);
        newsApi = NewsApi.create(application);
    }

    public LiveData<LiveBlogResponse> getData() {
        return data;
    }

    public void loadData(String url) {
        call = newsApi.getLiveBlog(url);
        call.enqueue(NewsApi.into(data));
    }

    /**
     * Cancels the load in flight, whose answer is then dropped.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }
}
