package adapter;

import android.content.Context;

import java.util.List;

import model.FamilyNickItem;

/** The family nicknames offered for a face group (father, mother ...); the picked one is marked. */
public class FamilyNickAdapter extends TextMenuAdapter<FamilyNickItem> {

    public FamilyNickAdapter(Context context, List<FamilyNickItem> items) {
        super(context, items);
    }

    public void updateData(List<FamilyNickItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        setSelectedPosition(position);
    }

    @Override
    protected String textOf(FamilyNickItem item) {
        return item.getName();
    }
}
