package com.priletec.supermarket.bean;

/**
 * One notice line scrolled in the home page's notice bar.
 */
public class News {

    /**
     * The title may be null, and nothing here checks it.
     */
    private String title;

    public News(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
