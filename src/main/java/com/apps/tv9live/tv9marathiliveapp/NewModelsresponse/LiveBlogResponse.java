/*
 * The live blog answer, parsed from JSON such as {"liveblog":[{"date":"09:40","title":"Entry"}]}.
 * The adapter shows each item's title above its date.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse;

import java.util.List;

public class LiveBlogResponse {
    private List<LiveblogItem> liveblog;

    public List<LiveblogItem> getLiveblog() {
        return liveblog;
    }

    public static class LiveblogItem {
        private String date;
        private String title;

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }
    }
}
