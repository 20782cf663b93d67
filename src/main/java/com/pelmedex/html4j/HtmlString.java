/*
 * Holds a mixed sequence of parts, either plain objects or HTML nodes, and renders them as one run
 * of HTML text. Plain values are escaped, while nested wrappers contribute their own markup
 * verbatim. Copying walks the same parts: containers are deep-copied, wrappers are copied,
 * Cloneable values are cloned reflectively and everything else is shared. The List methods forward
 * to the backing list. Mutators and positional access lock on the instance, as rendering and
 * copying do, while read-only queries and iterators do not.
 */
package com.pelmedex.html4j;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.StringEscapeUtils;

public class HtmlString extends HtmlWrapper implements List<Object> {
    /**
     * Parts in render order; it may hold null and duplicates, as ArrayList allows.
     */
    private final ArrayList<Object> parts = new ArrayList<>();

    public HtmlString() {
        super("<!---->", true);
    }

    @Override
    public String toHtmlString() {
        // Locking here and in the mutators keeps parts from changing while it is walked.
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            // Example: the parts "x > 1", 42 and null render as "x &gt; 1" then "42" then "null".
            // An HtmlWrapper part is appended unescaped.
            for (Object part : parts) {
                if (part == null)
                    sb.append("null");
                else if (part instanceof HtmlWrapper)
                    sb.append(((HtmlWrapper) part).toHtmlString());
                else
                    sb.append(StringEscapeUtils.escapeHtml4(part.toString()));
            }
            return sb.toString();
        }
    }

    @Override
    public HtmlString copy() {
       synchronized (this) {
           // Attributes are re-added one by one via setAttribute, and the attribute objects
           // themselves are passed as is.
           HtmlString copy = new HtmlString();
           for (HtmlAttribute attribute : attributes)
               copy.setAttribute(attribute);
           for (Object part : parts) {
               // Containers are checked before plain wrappers, so a nested tree gets a full
               // deepCopy instead of copy().
               if (part instanceof HtmlContainer)
                   copy.add(((HtmlContainer<?>) part).deepCopy());
               else if (part instanceof HtmlWrapper)
                   copy.add(((HtmlWrapper) part).copy());
               else if (part instanceof Cloneable) {
                   Method clone_method;
                   try {
                       // getDeclaredMethod finds clone only when the part's own class declares it.
                       // A class that merely inherits clone throws NoSuchMethodException and lands
                       // in the fallback below.
                       clone_method = part.getClass().getDeclaredMethod("clone");
                       // This lets a protected clone be invoked from here.
                       clone_method.setAccessible(true);
                       copy.add(clone_method.invoke(part));
                   } catch (ReflectiveOperationException e) {
                       // On any reflective failure, the original object is shared between both
                       // strings.
                       copy.add(part);
                   }
               } else {
                   // Non-cloneable values, including null, are shared by reference.
                   copy.add(part);
               }
           }
           return copy;
       }
    }

    /*
     * Forwarders to ArrayList
     */

    @Override
    public int size() {
        return parts.size();
    }

    @Override
    public boolean isEmpty() {
        return parts.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return parts.contains(o);
    }

    @Override
    public Iterator<Object> iterator() {
        return parts.iterator();
    }

    @Override
    public Object[] toArray() {
        return parts.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return parts.toArray(a);
    }

    @Override
    public boolean add(Object e) {
        synchronized(this) {
            return parts.add(e);
        }
    }

    @Override
    public boolean remove(Object o) {
        synchronized(this) {
            return parts.remove(o);
        }
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return parts.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<?> c) {
        synchronized(this) {
            return parts.addAll(c);
        }
    }

    @Override
    public boolean addAll(int index, Collection<?> c) {
        synchronized(this) {
            return parts.addAll(index, c);
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        synchronized(this) {
            return parts.removeAll(c);
        }
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        synchronized(this) {
            return parts.retainAll(c);
        }
    }

    @Override
    public void clear() {
        synchronized(this) {
            parts.clear();
        }
    }

    @Override
    public Object get(int index) {
        synchronized(this) {
            return parts.get(index);
        }
    }

    @Override
    public Object set(int index, Object element) {
        synchronized(this) {
            return parts.set(index, element);
        }
    }

    @Override
    public void add(int index, Object element) {
        synchronized(this) {
            parts.add(index, element);
        }
    }

    @Override
    public Object remove(int index) {
        synchronized(this) {
            return parts.remove(index);
        }
    }

    @Override
    public int indexOf(Object o) {
        return parts.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return parts.lastIndexOf(o);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return parts.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return parts.listIterator(index);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        synchronized(this) {
            // ArrayList.subList returns a view over parts, so edits through it alter this string;
            // the lock covers only creating the view.
            return parts.subList(fromIndex, toIndex);
        }
    }
}
