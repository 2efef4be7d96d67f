package listener;

import android.view.View;

/** A tapped row of a list: its view and its index into the list's data. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
