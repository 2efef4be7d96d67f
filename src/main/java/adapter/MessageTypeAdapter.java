package adapter;

import android.content.Context;

import com.brivaro.doorbell.entity.MessageTypeEntity;

import java.util.List;

/** The visitor record type menu: one row per device / record type; the picked one is selected. */
public class MessageTypeAdapter extends TextMenuAdapter<MessageTypeEntity> {

    public MessageTypeAdapter(Context context, List<MessageTypeEntity> items) {
        super(context, items);
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
    }

    public void setData(List<MessageTypeEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Picks the row at position (and only it). */
    public void setSelection(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        setSelectedPosition(position);
    }

    @Override
    protected String textOf(MessageTypeEntity item) {
        return item.getName();
    }
}
