/*
 * HtmlContainer for the "figure" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_figure<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_figure() {
        super("figure");
    }
}
