/*
 * One embedded term of a post; Gson fills only its name.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList;

public class WpTermItemItem {
    private String name;

    public String getName() {
        return name;
    }
}
