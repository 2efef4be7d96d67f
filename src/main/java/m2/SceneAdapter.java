package m2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.bean.NoticeSceneBean;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

/** The grid of scenes the voice call notice service calls for: icon, title and hint on its background. */
public class SceneAdapter extends BaseAdapter {

    private final Context context;
    private final List<NoticeSceneBean> scenes;

    public SceneAdapter(Context context, List<NoticeSceneBean> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public NoticeSceneBean getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_voice_scene_layout, parent, false);
        NoticeSceneBean scene = scenes.get(position);
        view.setBackgroundResource(scene.getBackgroundRes());
        ImageView icon = view.findViewById(R.id.iv_voice_scene_icon);
        TextView title = view.findViewById(R.id.tv_voice_scene_title);
        TextView hint = view.findViewById(R.id.tv_voice_scene_hint);
        icon.setImageResource(scene.getIconRes());
        title.setText(scene.getTitleRes());
        hint.setText(scene.getHintRes());
        return view;
    }
}
