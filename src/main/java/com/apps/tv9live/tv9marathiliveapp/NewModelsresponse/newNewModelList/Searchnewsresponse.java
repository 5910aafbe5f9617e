/*
 * Gson fills each field from the JSON key of the same name, except the three keys that
 * @SerializedName gives because their JSON names differ from the Java ones. title and content
 * arrive as objects whose rendered field holds the text, hence the Rendered wrapper. A key missing
 * from the JSON leaves its field null, or 0 for id, so a post without _embedded returns null from
 * getEmbedded.
 */
package com.apps.tv9live.tv9marathiliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post as the WordPress REST API gives it with _embed.
 */
public class Searchnewsresponse {
    private int id;
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    private String format;
    private List<Integer> categories;
    @SerializedName("_embedded")
    private Embedded embedded;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class Embedded {
        private List<AuthorItem> author;
        @SerializedName("wp:featuredmedia")
        private List<WpFeaturedmediaItem> wpFeaturedmedia;
        @SerializedName("wp:term")
        private List<List<WpTermItemItem>> wpTerm;

        public List<AuthorItem> getAuthor() {
            return author;
        }

        public List<WpFeaturedmediaItem> getWpFeaturedmedia() {
            return wpFeaturedmedia;
        }

        public List<List<WpTermItemItem>> getWpTerm() {
            return wpTerm;
        }
    }
}
