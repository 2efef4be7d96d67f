package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.ExpandTextView;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.PraiseListView;

import y2.CommentListView;

/**
 * A row of the community feed (adapter_circle_item): author, text, topic, likes, comments and the
 * action buttons. The media part of a post goes where the row's ViewStub stands (or where the
 * ViewStub given stands, on the detail screen); each subclass puts its own views there.
 * viewType: 1 link, 2 image, 3 video.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    public final int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public ExpandTextView contentTv;
    public TextView topicTv;
    public View praiseCommentBody;
    public PraiseListView praiseListView;
    public View praiseDivider;
    public CommentListView commentList;
    public View praiseCommentDivider;
    public ImageView praiseBtn;
    public ImageView commentBtn;
    public ImageView shareBtn;
    public ImageView moreBtn;
    public View rootLayout;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        timeTv = itemView.findViewById(R.id.tv_time);
        contentTv = itemView.findViewById(R.id.contentTv);
        topicTv = itemView.findViewById(R.id.tv_topic);
        praiseCommentBody = itemView.findViewById(R.id.digCommentBody);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        praiseDivider = itemView.findViewById(R.id.iv_PraiseImg);
        commentList = itemView.findViewById(R.id.commentList);
        praiseCommentDivider = itemView.findViewById(R.id.lin_dig);
        praiseBtn = itemView.findViewById(R.id.iv_fyShareLike);
        commentBtn = itemView.findViewById(R.id.iv_fyShareDiscussInfo);
        shareBtn = itemView.findViewById(R.id.iv_fyShareSharing);
        moreBtn = itemView.findViewById(R.id.iv_fyshareMore);
        rootLayout = itemView.findViewById(R.id.relay_parentView);
        View stub = itemView instanceof ViewStub ? itemView : itemView.findViewById(R.id.viewStub);
        View media = createMediaView(itemView);
        if (stub != null && stub.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            int index = parent.indexOfChild(stub);
            parent.removeViewInLayout(stub);
            parent.addView(media, index, stub.getLayoutParams());
        }
    }

    /** The views of the post's media, made for the row. */
    protected abstract View createMediaView(View itemView);
}
