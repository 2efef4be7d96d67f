package listener;

/** A row's action: the row, what was done (a kind of row or action code) and a value. */
public interface ItemActionListener {
    void onItemAction(int position, int action, int value);
}
