/*
 * HtmlContainer for the "dt" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_dt<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_dt() {
        super("dt");
    }
}
