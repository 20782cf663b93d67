/*
 * HtmlContainer for the "em" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_em<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_em() {
        super("em");
    }
}
