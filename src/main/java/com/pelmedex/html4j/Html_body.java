/*
 * HtmlContainer for the "body" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_body<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_body() {
        super("body");
    }
}
