package com.brivaro.doorbell.bean;

/**
 * The server's answer to a points operation: the kind of operation that earned points ("type",
 * the operation code sent), the points it gave and the total the user now holds.
 */
public class IntegralBean extends BaseObjectBean {

    private int type;
    private int score;
    private int remain;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
