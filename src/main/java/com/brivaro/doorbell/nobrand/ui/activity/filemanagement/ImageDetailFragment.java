package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import logging.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.photoview.PhotoViewAttacher;

import f3.DeviceCapability;

public class ImageDetailFragment extends Fragment {

    private static String TAG = ImageDetailFragment.class.getSimpleName();
    private String imageUrl;
    private ImageView imageView;
    /**
     * requestOptions, sourceType and cameraId are static: they are shared by all instances and hold
     * the values from the latest newInstance call. sourceType and cameraId are also stored in the arguments.
     */
    private static RequestOptions requestOptions;
    private PhotoViewAttacher photoViewAttacher;

    private static int sourceType;
    private static int cameraId;

    public static ImageDetailFragment newInstance(String imageUrl,int sourceType,int cameraId) {
        final ImageDetailFragment fragment = new ImageDetailFragment();
        final Bundle args = new Bundle();
        // The url, sourceType and cameraId go into the arguments Bundle, so they are restored when the
        // fragment is recreated.
        args.putString("url", imageUrl);
        args.putInt("sourceType", sourceType);
        args.putInt("cameraId", cameraId);
        fragment.setArguments(args);
        // requestOptions is created here, and in onViewCreated if newInstance has not run in
        // this process.
        requestOptions = new RequestOptions();

        ImageDetailFragment.sourceType = sourceType;
        ImageDetailFragment.cameraId = cameraId;

        return fragment;
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUrl stays null when the fragment was created without arguments.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    /**
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View vRoot = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = vRoot.findViewById(R.id.image);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
            }
        });
        final ProgressBar progressBar = vRoot.findViewById(R.id.loading);
        return vRoot;
    }

    /**
     * @param view View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set options
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        requestOptions.dontAnimate().priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // load image
        final Bundle args = getArguments();
        final int cameraId = args != null ? args.getInt("cameraId", ImageDetailFragment.cameraId) : ImageDetailFragment.cameraId;
        final int sourceType = args != null ? args.getInt("sourceType", ImageDetailFragment.sourceType) : ImageDetailFragment.sourceType;
        Logger.debug(TAG,"cameraId.....",cameraId);
        // imageView was assigned in onCreateView, which always runs before onViewCreated.
        DeviceCapability.getInstance().showImage(getActivity(),imageUrl,requestOptions,imageView,cameraId,sourceType,null);
    }
}
