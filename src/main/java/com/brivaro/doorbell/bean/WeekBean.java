package com.brivaro.doorbell.bean;

/** One weekday of a picker: its name, its index (0 = Monday) and whether it is chosen. */
public class WeekBean {

    private String name;
    private int index;
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
