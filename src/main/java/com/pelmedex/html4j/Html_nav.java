/*
 * HtmlContainer for the "nav" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_nav<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_nav() {
        super("nav");
    }
}
