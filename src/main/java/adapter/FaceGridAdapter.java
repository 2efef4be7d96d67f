package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.bumptech.glide.Glide;
import com.brivaro.doorbell.nobrand.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dao.AlarmInfoManager;
import f3.UserSession;
import model.AlarmInfo;
import t1.UrlBuilder;

/**
 * The faces of a face group, a grid of their pictures. A tap picks or unpicks a face; the
 * listeners hear the picked faces and the others (as the local alarm records of the faces).
 */
public class FaceGridAdapter extends BaseAdapter {

    /** Told when the faces are shown and which are picked. */
    public interface DataListener {
        void onLoadComplete();

        void onFacesLoaded(List<AlarmInfo> faces, List<AlarmInfo> partialFaces);
    }

    /** Told which faces are picked and which are not after each tap. */
    public interface OnSelectListener {
        void onSelectChanged(List<AlarmInfo> selectFaces, List<AlarmInfo> unselectFaces);

        /** The faces are shown (a screen may show its hint now). */
        void onShowHint();
    }

    private final Context context;
    private List<DevFaceGroupDataEntity> entities;
    private final Set<Integer> picked = new HashSet<>();
    private DataListener dataListener;
    private OnSelectListener selectListener;

    public FaceGridAdapter(Context context, String name, Handler handler, List<DevFaceGroupDataEntity> entities) {
        this.context = context;
        this.entities = entities == null ? new ArrayList<DevFaceGroupDataEntity>() : entities;
    }

    public void updateData(List<DevFaceGroupDataEntity> entities) {
        this.entities = entities;
        picked.clear();
        notifyDataSetChanged();
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
        report();
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        if (listener != null) {
            listener.onShowHint();
            report();
        }
    }

    /** Picks or unpicks the face at position. */
    public void toggle(int position) {
        if (!picked.remove(position)) {
            picked.add(position);
        }
        notifyDataSetChanged();
        report();
    }

    private void report() {
        List<AlarmInfo> selected = new ArrayList<>();
        List<AlarmInfo> others = new ArrayList<>();
        String userName = UserSession.getInstance(context).getUserName();
        for (int i = 0; i < entities.size(); i++) {
            AlarmInfo info = AlarmInfoManager.getInstance().getAlarm(entities.get(i).getAid(), userName);
            if (info != null) {
                (picked.contains(i) ? selected : others).add(info);
            }
        }
        if (dataListener != null) {
            dataListener.onFacesLoaded(selected, others);
        }
        if (selectListener != null) {
            selectListener.onSelectChanged(selected, others);
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public DevFaceGroupDataEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_grid, parent, false);
        }
        DevFaceGroupDataEntity entity = entities.get(position);
        ImageView face = (ImageView) convertView.findViewById(R.id.iv_face_picture);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_face_select);
        ((TextView) convertView.findViewById(R.id.tv_face_name)).setText(entity.getFace_name());
        check.setChecked(picked.contains(position));
        Glide.with(context).load(UrlBuilder.getImageUrl(context, entity.getFid())).into(face);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return convertView;
    }
}
