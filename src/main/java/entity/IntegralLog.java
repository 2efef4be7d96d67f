package entity;

/** One entry of the user's points log: what earned or spent the points, when, and how many ("+10"). */
public class IntegralLog {

    private String content;
    private long time;
    private String score;
    private String year;

    public IntegralLog(String content, long time, String score, String year) {
        this.content = content;
        this.time = time;
        this.score = score;
        this.year = year;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getYear() {
        return year;
    }
}
