/*
 * The dashboard answer that MainActivity fetches and hands to HomeFragment: the ordered categories
 * and whether rectangle banner ad rows are shown.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse;

import java.io.Serializable;
import java.util.List;

public class DashboardResponse implements Serializable {
    private List<CategoriesItem> categories;
    private boolean rectangleBannerAd;

    public List<CategoriesItem> getCategories() {
        return categories;
    }

    public boolean isRectangleBannerAd() {
        return rectangleBannerAd;
    }
}
