package m4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivaro.doorbell.R;

/**
 * The six wallpapers a doorbell screen can show (the default one first), as a grid of pictures.
 * A position is the wallpaper's index on the device.
 */
public class WallpaperAdapter extends BaseAdapter {

    private static final int[] WALLPAPERS = {
            R.drawable.wallpaper_default,
            R.drawable.wallpaper1,
            R.drawable.wallpaper2,
            R.drawable.wallpaper3,
            R.drawable.wallpaper4,
            R.drawable.wallpaper5
    };

    private final Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WALLPAPERS.length;
    }

    @Override
    public Object getItem(int position) {
        return WALLPAPERS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 320));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(WALLPAPERS[position]);
        return image;
    }
}
