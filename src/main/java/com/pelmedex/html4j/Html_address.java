/*
 * HtmlContainer for the "address" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_address<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_address() {
        super("address");
    }
}
