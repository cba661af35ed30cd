/*
 * A first-in, first-out queue of untyped items on a LinkedList: enQueue adds at the tail,
 * pushFront puts an item ahead of all others, and deQueue and QueuePeek read from the head.
 */
package com.bl.twd.utils;

import java.util.LinkedList;

public class ControlQueue {

    private LinkedList items = new LinkedList();

    public void clear() {
        items.clear();
    }

    public int QueueLength() {
        return items.size();
    }

    /**
     * 入队操作
     */
    public void enQueue(Object item) {
        items.addLast(item);
    }

    public void pushFront(Object item) {
        items.addFirst(item);
    }

    /**
     * 出队操作，队列为空时返回提示文字
     */
    public Object deQueue() {
        if (!items.isEmpty()) {
            return items.removeFirst();
        } else {
            // This text comes back in place of an item, so check QueueEmpty first.
            return "队列为空";
        }
    }

    /**
     * 第一个元素
     */
    public Object QueuePeek() {
        // Unlike deQueue, an empty queue makes getFirst throw NoSuchElementException.
        return items.getFirst();
    }

    /**
     * 是否为空
     *
     * @return true为空
     */
    public boolean QueueEmpty() {
        return items.isEmpty();
    }


}
