/*
 * HtmlContainer for the "footer" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_footer<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_footer() {
        super("footer");
    }
}
