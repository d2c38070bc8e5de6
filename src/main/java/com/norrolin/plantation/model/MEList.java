package com.norrolin.plantation.model;

import java.util.ArrayList;

/**
 * Wrapper for the server's lists, read and written as {"list":[...]}.
 */
public class MEList<T> {

    private ArrayList<T> list = new ArrayList<>();

    public ArrayList<T> getList() {
        return list;
    }

    public void add(T item) {
        list.add(item);
    }

    @Override
    public String toString() {
        return "MEList [list=" + list + "]";
    }
}
