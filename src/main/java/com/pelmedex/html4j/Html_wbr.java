/*
 * HtmlContainer for the "wbr" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_wbr<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_wbr() {
        super("wbr");
    }
}
