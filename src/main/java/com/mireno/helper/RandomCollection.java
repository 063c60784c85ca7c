package com.mireno.helper;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks an item at random in proportion to its weight; a weight of 0 is never picked.
 */
public class RandomCollection<E> {
    private final NavigableMap<Integer, E> map = new TreeMap<Integer, E>();
    private final Random random = new Random();
    private int total = 0;

    public RandomCollection<E> add(int weight, E result) {
        if (weight > 0) {
            total += weight;
            map.put(total, result);
        }
        return this;
    }

    public E next() {
        return map.higherEntry(random.nextInt(total)).getValue();
    }
}
