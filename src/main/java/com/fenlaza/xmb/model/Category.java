/*
 * A category's id and name, plus a link to a parent Category that stays null until setParent is
 * called.
 */
package com.fenlaza.xmb.model;

public class Category {
    private String id;
    private String name;
    private Category parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Category getParent() {
        return parent;
    }

    public void setParent(Category parent) {
        this.parent = parent;
    }
}
