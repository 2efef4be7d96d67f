package p2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivaro.doorbell.entity.ShareUserInfo;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

import utils.StringUtils;

/**
 * The accounts a device is shared with: the remark the owner gave each (else its nick name), and
 * its nick name under it.
 */
public class ShareUserAdapter extends BaseAdapter {
    private final Context context;
    private List<ShareUserInfo> users;

    public ShareUserAdapter(Context context, List<ShareUserInfo> users, String ownerName) {
        this.context = context;
        this.users = users;
    }

    public void updateData(List<ShareUserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    /** The account at position, or null outside the list. */
    @Override
    public Object getItem(int position) {
        return users == null || position < 0 || position >= users.size() ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_user_item, parent, false);
        }
        ShareUserInfo user = users.get(position);
        TextView remark = (TextView) convertView.findViewById(R.id.tv_share_user_remark);
        TextView nick = (TextView) convertView.findViewById(R.id.tv_share_user_nick);
        remark.setText(StringUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark());
        nick.setText(user.getNick());
        return convertView;
    }
}
