/*
 * HtmlContainer for the "legend" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_legend<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_legend() {
        super("legend");
    }
}
