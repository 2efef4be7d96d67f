package pickerlistener;

import android.view.View;

/** Told the option picked in an options picker (the indexes of its wheels) when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
