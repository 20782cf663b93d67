/*
 * HtmlContainer for the "dfn" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_dfn<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_dfn() {
        super("dfn");
    }
}
