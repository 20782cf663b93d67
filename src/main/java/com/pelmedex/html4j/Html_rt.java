/*
 * HtmlContainer for the "rt" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_rt<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_rt() {
        super("rt");
    }
}
