/*
 * Fetches the dashboard on a fresh start only. A non-null body puts HomeFragment for tab 0 into
 * the container. An empty body or a failed request shows the dashboard_failed toast and leaves the
 * container empty.
 */
package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9marathiliveapp.R;
import com.apps.tv9live.tv9marathiliveapp.supportClasses.NewsApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home screen: gets the dashboard from the news server, then shows HomeFragment with it.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the fragment already in the container, so
        // the dashboard is not fetched again.
        if (savedInstanceState != null) {
            return;
        }
        NewsApi.create(this).getDashboard().enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The answer can arrive after the activity has saved its state, where a plain
                // commit would throw IllegalStateException.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, HomeFragment.newInstance(0, response.body()))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                Toast.makeText(MainActivity.this, R.string.dashboard_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
