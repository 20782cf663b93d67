/*
 * HtmlContainer for the "bdo" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_bdo<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_bdo() {
        super("bdo");
    }
}
