/*
 * HtmlContainer for "datalist" whose children are fixed to plain HtmlWrapper, not generic.
 */
package com.pelmedex.html4j;

public class Html_datalist extends HtmlContainer<HtmlWrapper> {
    public Html_datalist() {
        super("datalist");
    }
}
