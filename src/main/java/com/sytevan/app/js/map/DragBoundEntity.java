/*
 * Holds a name and an address string; each setter returns the same instance, so calls chain, e.g.
 * new DragBoundEntity().setName(n).setAddress(a).
 */
package com.sytevan.app.js.map;

public class DragBoundEntity {
    /**
     * 标题
     */
    String name;
    /**
     * 地址
     */
    String address;

    public String getName() {
        return name;
    }

    public DragBoundEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public DragBoundEntity setAddress(String address) {
        this.address = address;
        return this;
    }
}
