/*
 * Makes one list row for each entry of items, which holds AdView objects and HomeFragmentModel
 * rows and is read directly. Changes to items show only after a notify call. An ad row gets an
 * empty FrameLayout that receives its AdView at bind time. A section row inflates
 * item_home_section and rebuilds its inner list on every bind, inflating an item_article row for
 * each live blog item or article and moving each inline AdView into place.
 */
package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9marathiliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.LiveBlogResponse.LiveblogItem;
import com.apps.tv9live.tv9marathiliveapp.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the home rows: the live blog (its name and entries), each news section (its name, then its
 * articles, with an ad inside the list in its place) and each ad row.
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 0;
    private static final int TYPE_SECTION = 1;
    private final Context context;
    private final ArrayList<Object> items;

    public HomeFragmentAdapter(Context context, ArrayList<Object> items, DashboardResponse dashboardResponse,
                               HashMap<Integer, List<Integer>> adPositions, int tabIndex) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AdView is taken as a section, and the bind step casts it to
        // HomeFragmentModel, so items may hold nothing else.
        return items.get(position) instanceof AdView ? TYPE_AD : TYPE_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An ad row needs only a container. A section row is inflated with attachToRoot false, so
        // it gets the RecyclerView's layout params without being attached.
        View view = viewType == TYPE_AD ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.item_home_section, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A recycled container may still hold the AdView of an earlier position, so it is emptied
        // before this one is added.
        if (item instanceof AdView) {
            ((ViewGroup) holder.itemView).removeAllViews();
            addAd((ViewGroup) holder.itemView, (AdView) item);
            return;
        }
        HomeFragmentModel model = (HomeFragmentModel) item;
        ((TextView) holder.itemView.findViewById(R.id.sectionName)).setText(model.getCategoryName());
        ViewGroup list = holder.itemView.findViewById(R.id.sectionItems);
        // Clears the rows of whatever section this view showed before; otherwise a recycled view
        // would keep its old articles under the new ones.
        list.removeAllViews();
        for (Object entry : model.isLiveBlog() ? model.getLiveBlogItems() : model.getArticles()) {
            if (entry instanceof AdView) {
                addAd(list, (AdView) entry);
                continue;
            }
            View row = LayoutInflater.from(context).inflate(R.layout.item_article, list, false);
            TextView title = row.findViewById(R.id.articleTitle);
            TextView info = row.findViewById(R.id.articleInfo);
            if (entry instanceof LiveblogItem) {
                title.setText(((LiveblogItem) entry).getTitle());
                info.setText(((LiveblogItem) entry).getDate());
            } else {
                CommonArticles article = (CommonArticles) entry;
                title.setText(article.getTitle());
                // With category Tag and author Ann the line reads "Tag · Ann · " then the date.
                // With an empty category it starts at the author, as in "Newsroom · ".
                String category = article.getCategoryName().isEmpty() ? "" : article.getCategoryName() + " · ";
                info.setText(category + article.getAuthor() + " · " + article.getDate());
            }
            list.addView(row);
        }
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException for a child that
     * already has one. The AdView is therefore first taken out of wherever it is shown, such as a
     * recycled row.
     */
    private static void addAd(ViewGroup parent, AdView adView) {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        parent.addView(adView);
    }
}
