package com.pelmedex.html4j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An element: its type and attributes. An element made with no_closing_tag has no closing tag.
 */
public abstract class HtmlWrapper {
    protected final List<HtmlAttribute> attributes = new ArrayList<>();
    private final String type;
    private final boolean no_closing_tag;

    public HtmlWrapper(String type) {
        this(type, false);
    }

    public HtmlWrapper(String type, boolean no_closing_tag) {
        this.type = type;
        this.no_closing_tag = no_closing_tag;
    }

    /**
     * Sets the attribute in place of the one with the same name, if any.
     */
    public void setAttribute(HtmlAttribute attribute) {
        synchronized (this) {
            for (Iterator<HtmlAttribute> iterator = attributes.iterator(); iterator.hasNext();)
                if (iterator.next().getName().equals(attribute.getName()))
                    iterator.remove();
            attributes.add(attribute);
        }
    }

    public String getOpeningTag() {
        synchronized (this) {
            StringBuilder sb = new StringBuilder("<").append(type);
            for (HtmlAttribute attribute : attributes)
                sb.append(' ').append(attribute.toHtmlString());
            return sb.append('>').toString();
        }
    }

    public String getClosingTag() {
        return no_closing_tag ? "" : "</" + type + ">";
    }

    public String toHtmlString() {
        return getOpeningTag() + getClosingTag();
    }

    /**
     * @return a new instance of the same class, through its constructor without arguments, with
     *         the same attributes
     */
    public <H extends HtmlWrapper> H copy() {
        synchronized (this) {
            try {
                @SuppressWarnings("unchecked")
                H copy = (H) getClass().getConstructor().newInstance();
                for (HtmlAttribute attribute : attributes)
                    copy.setAttribute(attribute);
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(getClass() + " can't be copied", e);
            }
        }
    }
}
