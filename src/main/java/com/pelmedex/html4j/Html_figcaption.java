/*
 * HtmlContainer for the "figcaption" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_figcaption<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_figcaption() {
        super("figcaption");
    }
}
