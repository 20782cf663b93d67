/*
 * HtmlContainer for the "article" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_article<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_article() {
        super("article");
    }
}
