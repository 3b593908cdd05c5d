/*
 * Payload of the home page call: the article list and the carousel ad list. Both stay null after
 * the no-argument constructor until set, and the setters replace the list reference.
 */
package com.fenravo.app.modle.response;

import java.util.List;

public class HomeResponce {
    private List<News> article_arr;
    private List<Advertising> carousel_arr;

    public HomeResponce() {
    }

    public HomeResponce(List<News> article_arr, List<Advertising> carousel_arr) {
        this.article_arr = article_arr;
        this.carousel_arr = carousel_arr;
    }

    public List<News> getArticle_arr() {
        return article_arr;
    }

    public void setArticle_arr(List<News> articles) {
        this.article_arr = articles;
    }

    public List<Advertising> getCarousel_arr() {
        return carousel_arr;
    }

    public void setCarousel_arr(List<Advertising> carousels) {
        this.carousel_arr = carousels;
    }
}
