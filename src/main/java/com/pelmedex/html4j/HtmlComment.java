/*
 * Renders its children inside an HTML comment: "<!--", then each child's markup concatenated in
 * order, then "-->". No attributes are written.
 */
package com.pelmedex.html4j;

public class HtmlComment<T extends HtmlWrapper> extends HtmlContainer<T> {
    public HtmlComment() {
        super("<!---->");
    }

    @Override
    public String getOpeningTag() {
        return "<!--";
    }

    @Override
    public String getClosingTag() {
        return "-->";
    }

    @Override
    public String toHtmlString() {
        // Locks the same monitor as the inherited list mutators, so the children cannot change
        // during the walk.
        synchronized(this) {
            StringBuilder sb = new StringBuilder("<!--");
            for (T child : children)
                sb.append(child.toHtmlString());
            sb.append("-->");
            return sb.toString();
        }
    }
}
