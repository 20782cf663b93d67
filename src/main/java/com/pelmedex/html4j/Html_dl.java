/*
 * HtmlContainer for the "dl" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_dl<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_dl() {
        super("dl");
    }
}
