/*
 * Plain holder with an area, a name and a whole-number money amount. money is 0 until setMoney is
 * called, and area and name start as null.
 */
package com.hl.stb.Bean;

/**
 * One sample row of HomeActivity's scrolling list.
 */
public class TestBean {

    private String area;
    private int money;
    private String name;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
