/*
 * Loads one category's post list from a full URL and publishes it through data, or null when the
 * request fails. Each loadData overwrites call, so cancel stops only the most recent request. A
 * cancelled request sets nothing, so observers never see its answer.
 */
package com.apps.tv9live.tv9marathiliveapp.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9marathiliveapp.supportClasses.NewsApi;

import retrofit2.Call;

import java.util.List;

public class NewsListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<Searchnewsresponse>> data = new MutableLiveData<>();
    private final NewsApi newsApi;
    private Call<List<Searchnewsresponse>> call;

    public NewsListViewModel(Application application) {
        super(application);
        newsApi = NewsApi.create(application);
    }

    public LiveData<List<Searchnewsresponse>> getData() {
        return data;
    }

    public void loadData(String url) {
        // The URL is absolute, since @Url lets Retrofit use it in place of the base address; in
        // the tests it is the server address plus the category id.
        call = newsApi.getNews(url);
        call.enqueue(NewsApi.into(data));
    }

    /**
     * Cancels the load in flight, whose answer is then dropped.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }
}
