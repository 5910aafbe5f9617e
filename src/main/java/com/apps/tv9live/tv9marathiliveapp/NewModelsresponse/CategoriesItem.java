/*
 * One category of the dashboard, filled by Gson from its JSON keys. It is Serializable, like the
 * DashboardResponse that lists it.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse;

import java.io.Serializable;

public class CategoriesItem implements Serializable {
    private String id;
    private String category;
    private String url;
    private boolean navigate;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNavigate() {
        return navigate;
    }
}
