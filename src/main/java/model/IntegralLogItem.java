package model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the points log list: its kind (itemType: 1 a log entry, 2 the daily login hint),
 * the text (content, shown as the hint), the time, the points (score, shown as the value) and the
 * year.
 */
public class IntegralLogItem {

    private int itemType;
    private String content;
    private long time;
    private String score;
    private String year;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return itemType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The time as "MM-dd HH:mm". */
    public String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getValue() {
        return score;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
