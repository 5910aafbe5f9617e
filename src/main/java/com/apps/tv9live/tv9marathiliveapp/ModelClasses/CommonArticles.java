/*
 * Holds one article as the home list shows it, set once by the constructor and only read
 * afterwards. HomeFragmentAdapter reads the title, category name, author and date to fill an
 * article row, and the home tests read the two image URLs.
 */
package com.apps.tv9live.tv9marathiliveapp.ModelClasses;

public class CommonArticles {
    private final int id;
    private final int categoryId;
    private final String extractedImgUrl;
    private final String imageUrl;
    private final String title;
    private final String link;
    private final String content;
    private final String date;
    private final String author;
    private final String categoryName;
    private final String format;

    public CommonArticles(int id, int categoryId, String extractedImgUrl, String imageUrl, String title, String link,
                          String content, String date, String author, String categoryName, String format) {
        this.id = id;
        this.categoryId = categoryId;
        this.extractedImgUrl = extractedImgUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.link = link;
        this.content = content;
        this.date = date;
        this.author = author;
        this.categoryName = categoryName;
        this.format = format;
    }

    public String getExtractedImgUrl() {
        return extractedImgUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Must not be null, because HomeFragmentAdapter calls isEmpty on it. An empty name drops the
     * "name · " prefix, so the info line starts at the author.
     */
    public String getCategoryName() {
        return categoryName;
    }
}
