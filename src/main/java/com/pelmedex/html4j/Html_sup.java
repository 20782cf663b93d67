/*
 * HtmlContainer for the "sup" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_sup<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_sup() {
        super("sup");
    }
}
