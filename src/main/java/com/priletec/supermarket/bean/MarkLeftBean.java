package com.priletec.supermarket.bean;

/**
 * One entry of the store page's left class menu: its shown name and its id (a class id, or the name
 * itself for the virtual seckill, promotion and discount entries).
 */
public class MarkLeftBean {

    private String name;
    private String id;

    /**
     * There is no no-arg constructor, so every entry is built with both values. For virtual
     * entries the id equals the name.
     */
    public MarkLeftBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
