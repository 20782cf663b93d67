package com.pelmedex.html4j;

/**
 * Passes "img" as the type; any HtmlWrapper subtype may be a child.
 */
public class Html_img<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_img() {
        super("img");
    }
}
