/*
 * HtmlContainer for the "p" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_p<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_p() {
        super("p");
    }
}
