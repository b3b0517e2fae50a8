/*
 * Wraps a LinkedList as a queue that keeps at most limit elements, with the oldest at the head.
 * Only offer, add, addAll and setLimit enforce the limit, by removing from the head. The remaining
 * Queue and Collection methods pass straight through to the list, and none of them adds elements.
 */
package com.sytevan.app.tools.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 限定长度的队列：超过上限时丢弃最早加入的元素。Gson 以 JSON 数组读写（需要无参构造）
 */
public class LimitQueue<E> implements Queue<E> {

    /**
     * Unbounded until a limit is given.
     */
    private int limit = Integer.MAX_VALUE;

    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue() {
    }

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    /**
     * Lowering the limit drops the oldest elements at once.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        trim();
    }

    private void trim() {
        while (queue.size() > limit) {
            queue.poll();
        }
    }

    /**
     * 加入队尾，超过上限时移除队首（最早的）元素
     */
    @Override
    public boolean offer(E e) {
        queue.offer(e);
        trim();
        // Returns true even when the limit is 0 and the new element was dropped straight away.
        return true;
    }

    @Override
    public boolean add(E e) {
        return offer(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        for (E e : c) {
            offer(e);
        }
        // Returns true for any non-empty input, whether or not its elements survived trimming.
        return !c.isEmpty();
    }

    /**
     * 按加入顺序（最早的在前）
     */
    public ArrayList<E> toArrayList() {
        // Returns a copy; changing it leaves the queue untouched.
        return new ArrayList<>(queue);
    }

    @Override
    public E remove() {
        return queue.remove();
    }

    @Override
    public E poll() {
        return queue.poll();
    }

    @Override
    public E element() {
        return queue.element();
    }

    @Override
    public E peek() {
        return queue.peek();
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return queue.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        // Removing through this iterator changes the queue directly; no trim is needed because the
        // size only shrinks.
        return queue.iterator();
    }

    @Override
    public Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return queue.toArray(a);
    }

    @Override
    public boolean remove(Object o) {
        return queue.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return queue.containsAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return queue.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return queue.retainAll(c);
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
