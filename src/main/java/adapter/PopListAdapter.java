package adapter;

import android.content.Context;

import com.brivaro.doorbell.entity.PopListItem;

import java.util.List;

/** The device chooser of the snapshot pictures screen. */
public class PopListAdapter extends TextMenuAdapter<PopListItem> {

    public PopListAdapter(Context context, List<PopListItem> items) {
        super(context, items);
    }

    @Override
    protected String textOf(PopListItem item) {
        return item.getNick();
    }
}
