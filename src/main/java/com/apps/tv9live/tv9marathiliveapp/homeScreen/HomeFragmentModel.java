package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import java.util.ArrayList;

/**
 * One row of the home list: a news section (its articles, with or without the ad inside the list)
 * or the live blog (its entries).
 */
public class HomeFragmentModel {
    private final String categoryName;
    private final String url;
    private final boolean navigate;
    private final ArrayList<Object> articles;
    private final ArrayList<Object> articlesNoAds;
    private final ArrayList<Object> liveBlogItems;
    private final boolean liveBlog;

    public HomeFragmentModel(String categoryName, String url, boolean navigate, ArrayList<Object> articles,
                             ArrayList<Object> articlesNoAds, ArrayList<Object> liveBlogItems, boolean liveBlog) {
        this.categoryName = categoryName;
        this.url = url;
        this.navigate = navigate;
        this.articles = articles;
        this.articlesNoAds = articlesNoAds;
        this.liveBlogItems = liveBlogItems;
        this.liveBlog = liveBlog;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Object> getArticles() {
        return articles;
    }

    public ArrayList<Object> getLiveBlogItems() {
        return liveBlogItems;
    }

    public boolean isLiveBlog() {
        return liveBlog;
    }
}
