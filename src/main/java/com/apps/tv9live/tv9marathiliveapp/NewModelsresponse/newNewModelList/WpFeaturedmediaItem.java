/*
 * An embedded featured image: its page link and, nested under media_details and sizes, a source
 * URL for each image size. Any level may be absent in the JSON and is then null. The home tests
 * expect the link to be used when no size URL can be used.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class WpFeaturedmediaItem {
    private String link;
    @SerializedName("media_details")
    private MediaDetails mediaDetails;

    public String getLink() {
        return link;
    }

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public static class MediaDetails {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        private Size medium;
        @SerializedName("post-thumbnail")
        private Size postThumbnail;

        public Size getMedium() {
            return medium;
        }

        public Size getPostThumbnail() {
            return postThumbnail;
        }
    }

    public static class Size {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
