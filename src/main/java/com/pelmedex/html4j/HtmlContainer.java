package com.pelmedex.html4j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Element whose children form an ordered list. The List methods forward to that list, and the
 * methods that change or index it lock on this instance.
 */
public abstract class HtmlContainer<T extends HtmlWrapper> extends HtmlWrapper implements List<T> {
    /**
     * Package-private so subclasses in this package, such as HtmlComment, can iterate the children
     * directly when rendering.
     */
    final ArrayList<T> children = new ArrayList<>();

    public HtmlContainer(String type) {
        super(type);
    }

    @Override
    public String toHtmlString() {
        // Holding the lock while iterating means locked mutators cannot change the children
        // mid-render. Such a change would make the iterator throw ConcurrentModificationException.
        synchronized(this) {
            // Output is the opening tag, then each child's HTML in list order, then the closing
            // tag. An empty container yields just the two tags.
            StringBuilder sb = new StringBuilder(getOpeningTag());
            for (T child : children)
                sb.append(child.toHtmlString());
            sb.append(getClosingTag());
            return sb.toString();
        }
    }

    /**
     * Recursively deep-copy the HTML container.
     * Construct a new instance of this class, copy this class' attributes
     * to the new copy, deep-copies of all children that are HtmlContainers,
     * and shallow-copies of all children that aren't HtmlContainers.
     * @return Deep copy of this HtmlContainer, with depth of -1 (the entire tree).
     */
    public <H extends HtmlContainer<T>> H deepCopy() {
        return deepCopy(-1);
    }

    /**
     * Recursively deep-copy the HTML container up to depth 'depth' of the tree.
     * Construct a new instance of this class, copy this class' attributes
     * to the new copy, deep-copies of all children that are HtmlContainers,
     * and shallow-copies of all children that aren't HtmlContainers.
     * @param depth Depth of the tree to make a deep-copy of.
     * @return Deep copy of this HtmlContainer, with depth 'depth' of the tree.
     */
    public <H extends HtmlContainer<T>> H deepCopy(int depth) {
        synchronized(this) {
            @SuppressWarnings("unchecked")
            HtmlContainer<T> copy = (HtmlContainer<T>) copy();
            // Depth 0 copies this node without children, and each level passes depth - 1. A
            // negative depth therefore never reaches 0 and copies the whole tree. For example,
            // depth 1 copies the direct children, and container children are copied without their
            // own children.
            if (depth != 0) {
                for (T child : children)
                    if (child instanceof HtmlContainer)
                        copy.add((T) ((HtmlContainer<T>)child).deepCopy(depth - 1));
                    else
                        copy.add(child.copy());
            }
            @SuppressWarnings("unchecked")
            H cast_copy = (H) copy;
            return cast_copy;
        }
    }

    /*
     * Forwarders to ArrayList (for List)
     */

    @Override
    public int size() {
        return children.size();
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return children.contains(o);
    }

    @Override
    public Iterator<T> iterator() {
        return children.iterator();
    }

    @Override
    public Object[] toArray() {
        return children.toArray();
    }

    /**
     * This T is the method's own type parameter and shadows the class's element type T.
     */
    @Override
    public <T> T[] toArray(T[] a) {
        return children.toArray(a);
    }

    @Override
    public boolean add(T e) {
        synchronized(this) {
            return children.add(e);
        }
    }

    @Override
    public boolean remove(Object o) {
        synchronized(this) {
            return children.remove(o);
        }
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return children.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        synchronized(this) {
            return children.addAll(c);
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        synchronized(this) {
            return children.addAll(index, c);
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        synchronized(this) {
            return children.removeAll(c);
        }
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        synchronized(this) {
            return children.retainAll(c);
        }
    }

    @Override
    public void clear() {
        synchronized(this) {
            children.clear();
        }
    }

    @Override
    public T get(int index) {
        synchronized(this) {
            return children.get(index);
        }
    }

    @Override
    public T set(int index, T element) {
        synchronized(this) {
            return children.set(index, element);
        }
    }

    @Override
    public void add(int index, T element) {
        synchronized(this) {
            children.add(index, element);
        }
    }

    @Override
    public T remove(int index) {
        synchronized(this) {
            return children.remove(index);
        }
    }

    @Override
    public int indexOf(Object o) {
        return children.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return children.lastIndexOf(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return children.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return children.listIterator(index);
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        // Returns a view backed by the children list, so changes made through it alter this
        // container.
        synchronized(this) {
            return children.subList(fromIndex, toIndex);
        }
    }
}
