package pickerlistener;

import android.view.View;

/** Told the option picked in an option picker (the indexes of its wheels) when the user confirms. */
public interface OnOptionSelectListener {
    void onOptionSelect(int options1, int options2, int options3, View v);
}
