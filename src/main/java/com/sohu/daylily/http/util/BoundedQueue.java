package com.sohu.daylily.http.util;

import com.sohu.daylily.interfaces.RequestFailureHandler;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A thread-safe FIFO queue of at most capacity elements. When full, a queue without a failure
 * handler refuses new elements; one with a handler drops its oldest element, hands it to the
 * handler as failed, and takes the new one.
 */
public class BoundedQueue<E> extends AbstractQueue<E> {
    private final int capacity;
    private final RequestFailureHandler failureHandler;
    private final LinkedList<E> items = new LinkedList<>();

    public BoundedQueue(int capacity) {
        this(capacity, null);
    }

    public BoundedQueue(int capacity, RequestFailureHandler failureHandler) {
        this.capacity = capacity;
        this.failureHandler = failureHandler;
    }

    @Override
    public boolean offer(E e) {
        E dropped = null;
        synchronized (items) {
            if (items.size() >= capacity) {
                if (failureHandler == null) {
                    return false;
                }
                dropped = items.removeFirst();
            }
            items.addLast(e);
        }
        if (dropped != null) {
            failureHandler.onRequestFailed(dropped);
        }
        return true;
    }

    @Override
    public E poll() {
        synchronized (items) {
            return items.isEmpty() ? null : items.removeFirst();
        }
    }

    @Override
    public E peek() {
        synchronized (items) {
            return items.peek();
        }
    }

    @Override
    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

    /** Iterates over a snapshot. */
    @Override
    public Iterator<E> iterator() {
        synchronized (items) {
            return new ArrayList<>(items).iterator();
        }
    }
}
