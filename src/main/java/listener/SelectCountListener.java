package listener;

/**
 * Told how many records are selected in a message list (type: which list).
 */
public interface SelectCountListener {

    void onSelectCountChanged(int count, int type);
}
