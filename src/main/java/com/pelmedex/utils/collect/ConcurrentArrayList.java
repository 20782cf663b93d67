package com.pelmedex.utils.collect;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An array list that is safe to share between threads: every change works on a fresh copy.
 */
public class ConcurrentArrayList<E> extends CopyOnWriteArrayList<E> {
	
	private static final long serialVersionUID = 1L;
	
	public ConcurrentArrayList(Collection<? extends E> elements) {
		super(elements);
	}
}
