/*
 * HtmlContainer for the "strong" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_strong<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_strong() {
        super("strong");
    }
}
