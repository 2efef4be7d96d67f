package listener;

/**
 * A tap in the add-device lists: list 0 the categories, 1 the models of a category, 2 the search
 * results; position the row tapped.
 */
public interface DevTypeClickListener {
    void onItemClick(int list, int position);

    default void onDevTypeClick(int list, int position) {
        onItemClick(list, position);
    }
}
