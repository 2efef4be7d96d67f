package model;

/** A family nickname a face group can take: its name (nick) and its number among the offered ones. */
public class FamilyNickItem {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return getName();
    }

    public void setNick(String nick) {
        setName(nick);
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNickNum() {
        return getNum();
    }

    public void setNickNum(String num) {
        setNum(num);
    }

    /** Clears the item for reuse. */
    public void reset() {
        name = null;
        num = null;
    }
}
