package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9marathiliveapp.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity under Robolectric, lets the main looper run as a device would, and reads the
 * rows that the home screen shows.
 */
class HomeScreen {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    HomeFragment fragment() {
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    View view(int id) {
        return fragment().requireView().findViewById(id);
    }

    /**
     * Runs the main looper until the loads have ended (both progress bars hidden), for 10 s at most.
     */
    HomeScreen waitForLoads() {
        waitUntil(() -> fragment() != null && fragment().getView() != null
                && view(R.id.progressBarHomeFrag).getVisibility() == View.GONE
                && view(R.id.progressBarHomeFragBelow).getVisibility() == View.GONE);
        return this;
    }

    void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The text of each row of the list, one line a view, with every row laid out.
     */
    List<String> rows() {
        RecyclerView list = (RecyclerView) view(R.id.recyclerViewHome);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text.length() > 0 ? "\n" : "").append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
