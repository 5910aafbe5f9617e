/*
 * Builds a home feed in a RecyclerView by loading the category URLs from the DashboardResponse in
 * the arguments, one at a time, and can start with a live blog row. Each news answer becomes
 * CommonArticles inside a HomeFragmentModel row, which is appended to categoriesItemsData;
 * medium-rectangle AdViews are mixed in when the dashboard enables them. The next category is then
 * requested, so pos always names the category whose answer is awaited. A null answer while online
 * drops that category and the chain moves on. Swipe-to-refresh destroys the ads, cancels pending
 * loads and restarts the chain.
 */
package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.tv9live.tv9marathiliveapp.Application;
import com.apps.tv9live.tv9marathiliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.CategoriesItem;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.AuthorItem;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.WpFeaturedmediaItem;
import com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList.WpTermItemItem;
import com.apps.tv9live.tv9marathiliveapp.R;
import com.apps.tv9live.tv9marathiliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9marathiliveapp.ViewModels.NewsListViewModel;
import com.apps.tv9live.tv9marathiliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9marathiliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment {
    private static final String TAB_INDEX = "tabIndex";
    private static final String DASHBOARD_RESPONSE = "dashboard_response";

    /**
     * Every AdView created by this fragment is added here so lifecycle callbacks can resume, pause
     * and destroy it. Destroyed and cleared on refresh.
     */
    ArrayList<Object> listOfAds = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewsListViewModel newsListViewModel;
    private RecyclerView recyclerView;
    /**
     * Queue of categories to load, copied from the dashboard; entries whose load returns null
     * while online are removed, which shifts later ones down.
     */
    private ArrayList<CategoriesItem> categoriesItems;
    /**
     * Adapter rows in display order, mixing HomeFragmentModel rows and standalone AdView rows.
     */
    private ArrayList<Object> categoriesItemsData;
    /**
     * Live blog entries, shared by reference with every HomeFragmentModel built here, so clearing
     * it also empties those rows' live data.
     */
    private ArrayList<Object> liveBlogItems;
    private int tabIndex;
    private Context context;
    private DashboardResponse dashboardResponse;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Index in categoriesItems of the category whose response is expected next; the observers and
     * loadList all read and advance it.
     */
    private int pos = -1;
    /**
     * Index of the first news category: 1 when the first category is a live blog, else 0. When pos
     * equals it, the row is added in getChildListFromApi rather than loadList.
     */
    private int posLive = -1;
    private PrefManager prefManager;
    private ProgressBar progressBarHomeFrag, progressBarHomeFragBelow;
    /**
     * Created empty and handed to the adapter; nothing in this class writes to it.
     */
    private HashMap<Integer, List<Integer>> adPositionHome;
    private LiveBlogViewModel liveBlogViewModel;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(int tabIndex, DashboardResponse dashboardResponse) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        // DashboardResponse is stored as Serializable.
        args.putInt(TAB_INDEX, tabIndex);
        args.putSerializable(DASHBOARD_RESPONSE, dashboardResponse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView reads dashboardResponse without a null check, so instances need the arguments
     * set by newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(TAB_INDEX);
            dashboardResponse = (DashboardResponse) getArguments().getSerializable(DASHBOARD_RESPONSE);
        }
    }

    /**
     * Wires the views, then starts the load chain: either the live blog request, whose observer
     * then requests category 1, or the request for category 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();

        adPositionHome = new HashMap<>();

        prefManager = new PrefManager(getContext());

        categoriesItemsData = new ArrayList<>();
        liveBlogItems = new ArrayList<>();

        //Progress
        progressBarHomeFrag = view.findViewById(R.id.progressBarHomeFrag);
        progressBarHomeFragBelow = view.findViewById(R.id.progressBarHomeFragBelow); // pagination progress

        categoriesItems = new ArrayList<>();

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.recyclerViewHome);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        newsListViewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);
        liveBlogViewModel = ViewModelProviders.of(this).get(LiveBlogViewModel.class);
        // categoriesItems must be non-empty, because get(0) is read just below.
        categoriesItems.addAll(dashboardResponse.getCategories());
        homeFragmentAdapter = new HomeFragmentAdapter(getContext(), categoriesItemsData, dashboardResponse, adPositionHome, tabIndex);

        recyclerView.setAdapter(homeFragmentAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        pos = 0;
        posLive = 0;
        // This check is a case-insensitive equality test; the refresh listener uses a
        // case-sensitive substring test on the same id.
        if (categoriesItems.get(0).getId().equalsIgnoreCase("liveblog")) {
            callLiveBlogApi(categoriesItems.get(pos).getUrl());
            // The live blog occupies index 0, so news rows start at index 1, and posLive is set to
            // match.
            posLive++;
            // Also fires after a refresh, so it rebuilds from empty lists and always makes the
            // live row the first adapter row.
            liveBlogViewModel.getData().observe(getViewLifecycleOwner(), liveBlogResponse -> {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    pos = 0;
                    categoriesItemsData.clear();
                    liveBlogItems.clear();
                    listOfAds.clear();
                    // A null response still produces a live row, with no entries.
                    if (liveBlogResponse != null) {
                        liveBlogItems.addAll(liveBlogResponse.getLiveblog());
                    }
                    // Live row: empty article lists and the true flag; the live entries come from
                    // liveBlogItems.
                    categoriesItemsData.add(new HomeFragmentModel(
                            categoriesItems.get(pos).getCategory(),
                            categoriesItems.get(pos).getUrl(),
                            categoriesItems.get(pos).isNavigate(),
                            new ArrayList<>(),
                            new ArrayList<>(),
                            liveBlogItems,
                            true
                    ));
                    if (dashboardResponse.isRectangleBannerAd()) {

                        AdView adView = new AdView(getContext());
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(prefManager.getRectangularBannerAdId());

                        // add Ad
                        categoriesItemsData.add(adView);
                        //AdView removal
                        listOfAds.add(adView);
                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                            }
                        });
                    }
                    // Everything in categoriesItemsData was just added to an emptied list, so the
                    // whole range counts as inserted from 0.
                    homeFragmentAdapter.notifyItemRangeInserted(0, categoriesItemsData.size());
                    // Moves on to category 1. With only one category, get(1) throws and the catch
                    // below ends the chain.
                    pos++;
                    callApi(categoriesItems.get(pos).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            callApi(categoriesItems.get(pos).getUrl());
        }

        // Fires once per category response; a non-null list is rendered and chained on, while null
        // means the load failed.
        newsListViewModel.getData().observe(getViewLifecycleOwner(), searchnewsresponses -> {
            swipeRefreshLayout.setRefreshing(false);
            if (searchnewsresponses != null) {
                // pos is 0 here only on the first category of a feed without a live blog, so this
                // clears rows from an earlier pass.
                if (pos == 0) {
                    categoriesItemsData.clear();
                    listOfAds.clear();
                }
                getChildListFromApi(searchnewsresponses);
            } else {
                // Offline, nothing is removed and no further request is made, so the chain stops
                // at this category.
                try {
                    if (Commons.isConnectedToInternet(getContext())) {
                        // Removing the failed category shifts the next one into pos, so pos is not
                        // incremented. Example: [A,B,C] with pos 1 failing becomes [A,C], and C is
                        // requested at pos 1.
                        if (categoriesItems.size() >= pos + 1) {
                            categoriesItems.remove(pos);
                        }
                        if (homeFragmentAdapter != null)
                            homeFragmentAdapter.notifyItemRangeChanged(0, pos);
                        if (categoriesItems.size() > pos) {
                            callApi(categoriesItems.get(pos).getUrl());
                            progressBarHomeFragBelow.setVisibility(View.VISIBLE);
                        } else {
                            if (homeFragmentAdapter != null)
                                homeFragmentAdapter.notifyDataSetChanged();
                            progressBarHomeFragBelow.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception exception) {
                    progressBarHomeFragBelow.setVisibility(View.GONE);
                    exception.printStackTrace();
                }
                progressBarHomeFrag.setVisibility(View.GONE);
            }
        });
        // Only acts when online; offline it shows a toast and stops the refresh spinner without
        // touching the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (Commons.isConnectedToInternet(getContext())) {
                categoriesItemsData.clear();
                // Ads are destroyed before the list is cleared, because the views are no longer
                // reachable for lifecycle calls after that.
                for (Object object : listOfAds) {
                    ((AdView) object).destroy();
                }
                listOfAds.clear();
                liveBlogItems.clear();
                if (homeFragmentAdapter != null)
                    homeFragmentAdapter.notifyDataSetChanged();
                // Restarts the chain from the first category after every list has been emptied,
                // and drops the loads in flight, whose answers would be filed under the wrong pos.
                newsListViewModel.cancel();
                liveBlogViewModel.cancel();
                pos = 0;
                posLive = 0;
                // Mirrors the start-up branch: the live blog observer will then request the first
                // news category.
                if (categoriesItems.get(0).getId().contains("liveblog")) {
                    posLive++;
                    callLiveBlogApi(categoriesItems.get(pos).getUrl());
                } else {
                    callApi(categoriesItems.get(pos).getUrl());
                }
            } else {
                Toast.makeText(getContext(), "Internet connection is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }

        });
        return view;
    }


    private void callApi(String url) {
        newsListViewModel.loadData(url);
    }

    private void callLiveBlogApi(String url) {
        liveBlogViewModel.loadData(url);
    }

    /**
     * Converts one category's response into CommonArticles and adds its row when pos equals
     * posLive; in every case it then passes the lists to loadList, which adds other rows and
     * advances pos.
     */
    private void getChildListFromApi(List<Searchnewsresponse> searchnewsresponses) {
        // The full-screen spinner shows for the first news category; the bottom spinner shows for
        // later categories.
        if (pos == posLive) {
            progressBarHomeFrag.setVisibility(View.VISIBLE);
        } else {
            progressBarHomeFrag.setVisibility(View.GONE);
            progressBarHomeFragBelow.setVisibility(View.VISIBLE);
        }
        ArrayList<Object> localNewsList = new ArrayList<>();
        ArrayList<Object> localNewsListNoAds = new ArrayList<>();
        ArrayList<AdView> listOfLocalAds = new ArrayList<>();
        if (searchnewsresponses != null) {
            for (Searchnewsresponse searchnewsresponse : searchnewsresponses) {

                String imageUrl = "";
                String extractedImgUrl = "";
                String categoryName = "";
                // Default author when the response carries none.
                String authorName = Application.appChannelName;

                // The medium image size is preferred; only a NullPointerException falls back to
                // the featured media link, and if that also fails the empty string stays.
                try {
                    extractedImgUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                } catch (NullPointerException e) {
                    try {
                        extractedImgUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                    } catch (Exception ignored) {
                    }
                }

                try {

                    // The thumbnail URL falls back to the medium/link URL when it is missing
                    // (NullPointerException) or comes back null or empty.
                    imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                } catch (NullPointerException e) {
                    imageUrl = extractedImgUrl;
                }

                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = extractedImgUrl;
                }

                try {
                    authorName = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                } catch (Exception ignored) {
                }

                try {
                    // The category name is taken from the second term group's first entry; any
                    // failure leaves it empty.
                    categoryName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                } catch (Exception ignored) {
                }

                // The first category id of the post is used. In the date, the T separator is
                // replaced by a space.
                localNewsList.add(new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0),
                        extractedImgUrl, imageUrl, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(),
                        searchnewsresponse.getContent().getRendered(),
                        searchnewsresponse.getDate().replace("T", " "),
                        authorName, categoryName, searchnewsresponse.getFormat()));
            }

            // The copy is taken before any ad is inserted, so the no-ads list holds articles only.
            localNewsListNoAds.addAll(localNewsList);

            try {
                // Only the first news category's row is added here; loadList skips adding when pos
                // equals posLive, so a row is never added twice.
                if (pos == posLive) {
                    // The first new row index, used to report the inserted range to the adapter.
                    int start = categoriesItemsData.size();
                    try {
                        // code for adding ads
                        if (categoriesItems.size() > pos) {
                            if (dashboardResponse.isRectangleBannerAd()) {
                                listOfLocalAds.clear();
                                // two ads when the list has at least 8 articles
                                int adNum;
                                // Example: 10 articles give 2 ads and 5 articles give 1.
                                if (localNewsList.size() >= 8) {
                                    adNum = 2;
                                } else {
                                    adNum = 1;
                                }
                                for (int i = 0; i < adNum; i++) {

                                    AdView adView = new AdView(getContext());
                                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                    adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                                    listOfLocalAds.add(adView);

                                    // add Ad
                                    if (i == 1) {
                                        localNewsList.add(2, adView);
                                    }

                                    ((MainActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            adView.loadAd(adRequest);
                                        }
                                    });
                                }
                                // All ads are registered for lifecycle handling, including the one
                                // placed inside the article list.
                                listOfAds.addAll(listOfLocalAds);
                                categoriesItemsData.add(new HomeFragmentModel(
                                        categoriesItems.get(pos).getCategory(),
                                        categoriesItems.get(pos).getUrl(),
                                        categoriesItems.get(pos).isNavigate(),
                                        localNewsList,
                                        localNewsListNoAds,
                                        liveBlogItems,
                                        false
                                ));
                                // The standalone ad row follows its category row, so the order is
                                // category, then ad.
                                if (!listOfLocalAds.isEmpty()) {
                                    categoriesItemsData.add(listOfLocalAds.get(0));
                                }
                            } else {
                                categoriesItemsData.add(new HomeFragmentModel(
                                        categoriesItems.get(pos).getCategory(),
                                        categoriesItems.get(pos).getUrl(),
                                        categoriesItems.get(pos).isNavigate(),
                                        localNewsList,
                                        localNewsListNoAds,
                                        liveBlogItems,
                                        false
                                ));
                            }
                        }
                        if (homeFragmentAdapter != null)
                            homeFragmentAdapter.notifyItemRangeInserted(start, categoriesItemsData.size() - start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called even when the row was added above; loadList's own add branch is skipped
                // in that case but it still advances pos and requests the next category.
                loadList(localNewsList, localNewsListNoAds, listOfLocalAds);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // With no response list nothing is built; loadList still runs, so the chain moves to
            // the next category.
            loadList(localNewsList, localNewsListNoAds, listOfLocalAds);
        }
    }

    /**
     * Adds the row for any category after posLive, using the same ad rules as getChildListFromApi.
     * It then increments pos and either requests the next category or, at the end of the list,
     * refreshes the adapter and hides both spinners.
     */
    private void loadList(
            ArrayList<Object> localNewsList,
            ArrayList<Object> localNewsListNoAds,
            ArrayList<AdView> listOfLocalAds) {
        try {

            if (pos != posLive) {
                int start = categoriesItemsData.size();
                // code for adding ads
                if (categoriesItems.size() > pos) {
                    if (dashboardResponse.isRectangleBannerAd()) {

                        // The list may still hold ads from getChildListFromApi's branch, so it is
                        // emptied before new ones are made for this row.
                        listOfLocalAds.clear();
                        // two ads when the list has at least 8 articles
                        int adNum;
                        if (localNewsList.size() >= 8) {
                            adNum = 2;
                        } else {
                            adNum = 1;
                        }
                        for (int i = 0; i < adNum; i++) {

                            AdView adView = new AdView(getContext());
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                            listOfLocalAds.add(adView);

                            // add Ad
                            if (i == 1) {
                                // The second ad is placed third in the category's article list;
                                // the first ad is added below as a standalone row.
                                localNewsList.add(2, adView);
                            }
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    adView.loadAd(adRequest);
                                }
                            });
                        }
                        listOfAds.addAll(listOfLocalAds);
                        categoriesItemsData.add(new HomeFragmentModel(
                                categoriesItems.get(pos).getCategory(),
                                categoriesItems.get(pos).getUrl(),
                                categoriesItems.get(pos).isNavigate(),
                                localNewsList,
                                localNewsListNoAds,
                                liveBlogItems,
                                false
                        ));

                        if (!listOfLocalAds.isEmpty()) {
                            categoriesItemsData.add(listOfLocalAds.get(0));
                        }


                    } else {
                        categoriesItemsData.add(new HomeFragmentModel(
                                categoriesItems.get(pos).getCategory(),
                                categoriesItems.get(pos).getUrl(),
                                categoriesItems.get(pos).isNavigate(),
                                localNewsList,
                                localNewsListNoAds,
                                liveBlogItems,
                                false
                        ));
                    }
                }
                // Reports only the rows appended for this category; the range is 0 when pos was
                // past the end of categoriesItems.
                homeFragmentAdapter.notifyItemRangeInserted(start, categoriesItemsData.size() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the first pos adapter rows as changed before pos moves on; this runs even when
            // the add step above threw.
            homeFragmentAdapter.notifyItemRangeChanged(0, pos);
            pos++;
            // Loading is sequential: the next request is made only after this response is handled,
            // and the chain ends when pos reaches the number of categories.
            if (categoriesItems.size() > pos) {
                callApi(categoriesItems.get(pos).getUrl());

                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.VISIBLE);
            } else {
                homeFragmentAdapter.notifyDataSetChanged();
                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.GONE);
            }
            progressBarHomeFrag.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            homeFragmentAdapter.notifyDataSetChanged();
            progressBarHomeFrag.setVisibility(View.GONE);
            progressBarHomeFragBelow.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes every tracked AdView before the fragment itself resumes.
     */
    @Override
    public void onResume() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.resume();
            }
        }
        super.onResume();
    }

    /**
     * Pauses every tracked AdView before the superclass pause.
     */
    @Override
    public void onPause() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Destroys every tracked AdView with the view hierarchy; listOfAds itself is not cleared here.
     */
    @Override
    public void onDestroyView() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.destroy();
            }
        }
        super.onDestroyView();
    }

    // Swallows RecyclerView inconsistency exceptions thrown during layout
    static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * An IndexOutOfBoundsException during layout is logged and any other exception is printed;
         * both are dropped instead of crashing, so that pass lays out nothing further.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Returning false disables predictive item animations for this RecyclerView.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
