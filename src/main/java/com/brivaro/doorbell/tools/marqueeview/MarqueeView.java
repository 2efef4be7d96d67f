/*
 * A ViewFlipper that cycles through one of three text lists and rebuilds its children on each show
 * call. Each setter only stores a list and its flag. The matching show method clears all children,
 * reloads the in and out animations, builds one tagged TextView per entry with its create method,
 * sends clicks to the shared listener, and starts flipping only when there is more than one entry.
 * Style attributes are read once in the constructor and set the interval, animation duration, text
 * size, colour, single-line mode and gravity for every view built later. A successful show call
 * replaces whatever an earlier one added.
 */
package com.brivaro.doorbell.tools.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brivaro.doorbell.commons.R;

import java.util.ArrayList;
import java.util.List;

import display.SizeUtil;

/**
 * 滚动切换显示公告和信息提示的ViewFlipper
 */
public class MarqueeView extends ViewFlipper
{
	/**
	 * True only when the layout sets mvAnimDuration; otherwise the durations in the animation
	 * resources are kept.
	 */
	private boolean hasAnimDuration = false;
	/**
	 * Milliseconds between flips, passed to setFlipInterval at the end of initAttrs.
	 */
	private int interval = 3000; // 默认间隔时间
	private int animDuration = 300;
	/**
	 * Size in sp for every created TextView, because setTextSize(float) takes sp; it stays 14
	 * unless mvTextSize is set.
	 */
	private int textSize = 14;

	private int textColor = Color.WHITE;
	private boolean singleLine = false;
	/**
	 * Used by notice and subtitle views only; info views always centre their text.
	 */
	private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
	/**
	 * Set in initAttrs and used to build every TextView and to load the animations.
	 */
	private Context context;
	/**用于创建一般公告View */
	private List<? extends CharSequence> notices;
	/**记录是否可删除*/
	private boolean deletable;
	/**用于创建动态信息提示View */
	private List<? extends CharSequence> infoTexts;
	/**动态信息是否已提示*/
	private boolean infoHighlighted;
	
	/**
	 * Paired by index with notices in showNoticesWithSubtitles. Unlike the other lists it gets no
	 * empty default, so it stays null until setNoticesWithSubtitles runs.
	 */
	private List<? extends CharSequence> subtitles;
	/**用于创建可删除公告View */
	private List<? extends CharSequence> deletableNotices;
	
	
	/**
	 * Shared by all three display modes and read at click time, so a listener set after a show
	 * call still receives clicks.
	 */
	private OnItemClickListener onItemClickListener;
	

	public MarqueeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(context, attrs, 0);
	}

	/**
	 * 创建一条可删除的公告<br/>显示动态提示信息
	 * @param notice //当前公告的文字内容
	 * @param deletable //当前公告是否可删除
	 * @param position //当前公告在列表中的位置
	 * @return TextView
	 */
	private TextView createNoticeView(CharSequence notice,boolean deletable, int position)
	{
		TextView tv = new TextView(context);
		tv.setGravity(gravity);
		//判断当前公告是否可删除
		if(deletable)
		{
			Drawable delete = getResources().getDrawable( R.drawable.ic_custom_notify_delete);
			//设置边缘和大小由原图像的边缘/大小决定
			delete.setBounds(0, 0, delete.getMinimumWidth(), delete
					.getMinimumHeight());
			//设置文字和删除图标之间的距离
			tv.setCompoundDrawablePadding(10);
			
			// Entries whose text equals "3" or "2" get no icon even in deletable mode; any other
			// text gets the delete icon on the left.
			if (notice.equals("3") || notice.equals("2")) {
				//设置左上右下的图标
				tv.setCompoundDrawables(null, null, null, null);
			} else {
				tv.setCompoundDrawables(delete, null, null, null);
			}
		}else
		{
			Drawable delete = getResources().getDrawable( R.drawable.ic_custom_notify_delete);
			//设置边缘和大小由原图像的边缘/大小决定
			delete.setBounds(0, 0, delete.getMinimumWidth(), delete
					.getMinimumHeight());
			//设置左上右下的图标
			tv.setCompoundDrawables(null, null, null, null);
		}
		tv.setText(notice);
		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		//记录当前公告的列表位置
		tv.setTag(position);
		return tv;
	}

	/**
	 * 创建一条信息提示<br/>显示动态提示信息
	 * @param infoText //当前信息提示的文字内容
	 * @param highlighted //记录是否动态提示
	 * @param position //当前信息提示在列表中的位置
	 * @return TextView
	 */
	private TextView createInfoView(CharSequence infoText,boolean highlighted, int position) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		//判断是否动态提示模式
		if(highlighted)
		{
			// In highlighted mode a null entry gets the default background and is hidden with
			// GONE; a non-null entry gets the highlighted background.
			if (null != infoText) {
				tv.setBackgroundResource(R.drawable.btn_custom_info_style);
			} else {
				tv.setBackgroundResource(R.drawable.btn_custom_info_style_default);
				tv.setVisibility(View.GONE);
			}
		}else
		{
			tv.setBackgroundResource(R.drawable.btn_custom_info_style_default);
		}
		tv.setText(infoText);
		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		tv.setPadding(2, 1, 2, 1);
		tv.setSingleLine(singleLine);
		// The tag holds the list index, which getPosition reads back from the current child.
		tv.setTag(position);
		return tv;
	}

	/**
	 * The topic becomes the text, and the notify icon sits on the left only when sub is non-null;
	 * the text of sub itself is never shown.
	 */
	private TextView createSubtitledView(CharSequence topic, CharSequence sub, int position)
	{
		TextView tv = new TextView(context);
		tv.setGravity(gravity);
		tv.setText(topic);
		if (sub != null) {
			Drawable delete = getResources().getDrawable(
					R.drawable.ic_notify);
			delete.setBounds(0, 0, delete.getMinimumWidth(), delete
					.getMinimumHeight());
			tv.setCompoundDrawables(delete, null, null, null);
			tv.setCompoundDrawablePadding(10);

		} else {
			Drawable delete = getResources().getDrawable(
					R.drawable.ic_notify);
			delete.setBounds(0, 0, delete.getMinimumWidth(), delete
					.getMinimumHeight());
			tv.setCompoundDrawables(null, null, null, null);
		}
		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		tv.setSingleLine(singleLine);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTag(position);
		return tv;
	}

	/**
	 * Called once from the constructor and must run before any create method, because it sets
	 * context. Each MarqueeViewStyle attribute falls back to the matching field default.
	 */
	private void initAttrs(Context context, AttributeSet attrs, int defStyle)
	{
		this.context = context;
		// These empty defaults let a show method run before any setter and simply return false.
		if (this.notices == null) {
			this.notices = new ArrayList<CharSequence>();
		}
		if (this.infoTexts == null) {		
			this.infoTexts = new ArrayList<CharSequence>();
		}
		if (this.deletableNotices == null) {		
			this.deletableNotices = new ArrayList<CharSequence>();
		}
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
		
		interval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
		int animDurationIndex = R.styleable.MarqueeViewStyle_mvAnimDuration;
		// Checked before reading, because getInteger alone cannot tell a set value from the
		// fallback of 300.
		hasAnimDuration = a.hasValue(animDurationIndex);
		singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
		animDuration = a.getInteger(animDurationIndex, animDuration);
		int textSizeIndex = R.styleable.MarqueeViewStyle_mvTextSize;
		if (a.hasValue(textSizeIndex)) {
			// getDimension returns pixels, so the value goes through SizeUtil.px2sp before it is
			// stored as the size used by setTextSize.
			textSize = (int) a.getDimension(textSizeIndex, textSize);
			textSize = SizeUtil.px2sp(this.context, textSize);
		}
		textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
		// 1 centres the text and 2 aligns it right; 0 or any other value aligns it left. Every
		// case except 1 also centres vertically.
		int gravityIndex = a.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
		switch (gravityIndex)
		{
			case 1:
				gravity = Gravity.CENTER;
				break;
			case 2:
				gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				break;
			default:
				gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				break;
		}
		// The last read happens before this point; the TypedArray must not be used after
		// recycling.
		a.recycle();

		// This only sets the delay; flipping itself starts in a show method.
		setFlipInterval(interval);
	}

	/**
	 * 加载ViewFlipper的切换动画效果
	 */
	private void applyAnimations() {  
		// Each show method calls this after removeAllViews, so every rebuild loads fresh
		// animations.
		clearAnimation();
		//ViewFlipper的下一个动画效果
		Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
		//设置动画持续时间
		if (hasAnimDuration) {
			in.setDuration(animDuration);
		}
		//设置ViewFlipper的下一个动画效果
		setInAnimation(in);
		//ViewFlipper的上一个动画效果
		Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
		//设置动画持续时间
		if (hasAnimDuration) {
			out.setDuration(animDuration);
		}
		//设置ViewFlipper的上一个动画效果
		setOutAnimation(out);
	}
	
	
	/**
	 * Stores the list reference and the flag without redrawing; showDeletableNotices must run to
	 * rebuild the views. The flag applies to every entry.
	 */
	public void setDeletableNotices(List<? extends CharSequence> deletableNotices, boolean deletable) 
	{		
		this.deletableNotices = deletableNotices;
		this.deletable = deletable;
	}
	
	public void setDeletableNoticesAndShow(List<? extends CharSequence> deletableNotices, boolean deletable) 
	{		
		setDeletableNotices(deletableNotices, deletable);
		
		showDeletableNotices();
	}
	
	/**
	 * 返回当前显示内容在列表中的位置
	 * @return 当前显示内容在列表中的位置
	 */
	public int getPosition() {
		// Reads the index tag set by the create methods. It needs at least one child, because with
		// none getCurrentView returns null and the unboxing fails.
		return (Integer) getCurrentView().getTag();
	}

	public List<? extends CharSequence> getNotices() {
		return notices;
	}
	
	public void setNoticesIv(List<? extends CharSequence> noticesIv) {
	}
	
	/**
	 * Stores the list and flag without redrawing; infoHighlighted chooses the background style in
	 * createInfoView.
	 */
	public void setInfoTexts(List<? extends CharSequence> infoTexts, boolean infoHighlighted) 
	{	
		this.infoTexts = infoTexts;
		this.infoHighlighted = infoHighlighted;
	}
	
	public void setInfoTextsAndShow(List<? extends CharSequence> infoTexts, boolean infoHighlighted) 
	{	
		setInfoTexts(infoTexts, infoHighlighted);
		
		showInfoTexts();
	}
	
	/**
	 * Stores both lists without redrawing; subtitles must hold at least as many entries as notices
	 * before showNoticesWithSubtitles runs.
	 */
	public void setNoticesWithSubtitles(List<? extends CharSequence> notices, List<? extends CharSequence> subtitles) {
		this.notices = notices;
		this.subtitles = subtitles;
	}
	
	public void setNoticesWithSubtitlesAndShow(List<? extends CharSequence> notices, List<? extends CharSequence> subtitles) {
		setNoticesWithSubtitles(notices, subtitles);
		
		showNoticesWithSubtitles();
	}
	
	/**
	 * show DeletableNotices
	 * @return true : 如果当前为可删除公告or动态信息提示模；false : 如果在设置的显示模式下，没有需要显示的内容
	 */
	public boolean showDeletableNotices()
	{
		boolean result = false;
		// A null or empty list returns false and leaves the current children and flipping state as
		// they were.
		if (null != deletableNotices && deletableNotices.size() != 0) {

			removeAllViews();
			applyAnimations();
			for(int i =0;i< deletableNotices.size();i++)
			{
				TextView tv = createNoticeView(deletableNotices.get(i), deletable, i);
				// A per-entry copy of the index for the click listener, because the anonymous
				// class cannot capture the changing i.
				final int index = i;
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(index, tv);
						}
					}
				});
				addView(tv);
			}
			
			// A single entry is not flipped, and stopping also halts flipping left running by an
			// earlier show of several entries.
			if(deletableNotices.size() > 1)
			{
				startFlipping();	
			}else
			{
				stopFlipping();
			}
			
			result = true;
		}
		
		return result;
	}
	
	public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener)
	{
	}

	
	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.onItemClickListener = listener;
	}

	/**
	 * Receives the list index of the clicked entry and the TextView built for it.
	 */
	public interface OnItemClickListener
	{
		public void onItemClick(int position, TextView textView);
	}

	public interface OnItemFocusChangeListener
	{
	}
	
	/**
	 * show InfoTexts
	 * @return true : 如果当前为可删除公告or动态信息提示模；false : 如果在设置的显示模式下，没有需要显示的内容
	 */
	public boolean showInfoTexts()
	{
		boolean result = false;
		// Same flow as showDeletableNotices; only the list, the flag and the view factory differ.
		if (null != infoTexts && infoTexts.size() != 0) {

			removeAllViews();
			applyAnimations();
			for(int i =0;i< infoTexts.size();i++)
			{
				TextView tv = createInfoView(infoTexts.get(i), infoHighlighted, i);
				final int index = i;
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(index, tv);
						}
					}
				});
				addView(tv);
			}
			
			if(infoTexts.size() > 1)
			{
				startFlipping();	
			}else
			{
				stopFlipping();
			}
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * show subtitles
	 * @return true : 如果当前为可删除公告or动态信息提示模；false : 如果在设置的显示模式下，没有需要显示的内容
	 */
	public boolean showNoticesWithSubtitles()
	{
		boolean result = false;
		if (null != notices && notices.size() != 0) {

			removeAllViews();
			applyAnimations();
			for(int i =0;i< notices.size();i++)
			{
				// get(i) on subtitles throws if subtitles is null or shorter than notices.
				TextView tv = createSubtitledView(notices.get(i), subtitles.get(i), i);
				final int index = i;
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(index, tv);
						}
					}
				});
				addView(tv);
			}
			
			if(notices.size() > 1)
			{
				startFlipping();	
			}else
			{
				stopFlipping();
			}
			
			result = true;
		}
		
		return result;
	}
}
