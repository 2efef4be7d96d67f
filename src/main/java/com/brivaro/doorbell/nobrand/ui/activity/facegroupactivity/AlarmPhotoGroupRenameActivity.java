/*
 * Renames a face group: the user types a name, taps one of the existing group names laid out as
 * rows of buttons, or picks a family title from a grid, and saving returns the composed name with
 * remind and trust flags to the caller. onCreate reads the intent extras, attaches the touch
 * listener and text watcher, loads the family title arrays, fills the grid and builds the group
 * buttons. The watcher keeps selectFaceUid, the button highlight and the save button's state in
 * step with the edit text. Saving validates the text, then either composes the name and finishes
 * at once, or opens a popup whose options set remindValueStr and trustValueStr before composing.
 * newFaceName, remindValueStr, trustValueStr and selectFaceUid are shared by all these steps and
 * read by finishWithResult.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import logging.Logger;

import textutils.FaceNameUtils;
import utils.StringUtils;

import adapter.FamilyNickAdapter;

import utils.AppUtils;

import model.FamilyNickItem;

import tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The nav bar's right button comes from BaseActivity and acts as the save button; its enabled
 * state is changed through setSaveEnabled.
 */
public class AlarmPhotoGroupRenameActivity extends BaseActivity {
	@BindView(com.brivaro.doorbell.nobrand.R.id.et_group_name)
	EditText etGroupName;
	@BindView(com.brivaro.doorbell.nobrand.R.id.alarm_group_edit_scroll)
	ScrollView scrollEditContent;
	@BindView(com.brivaro.doorbell.nobrand.R.id.linear_group_name_hint_parent)
	LinearLayout llGroupHintParent;
	@BindView(com.brivaro.doorbell.nobrand.R.id.rl_group_name_content_parent)
	RelativeLayout llGroupLabelContentParent;
	/**
	 * Holds the horizontal rows built by addGroupNameButtons; resetGroupNameButtons casts every
	 * child to a LinearLayout of TextViews, so nothing else should be added here.
	 */
	@BindView(com.brivaro.doorbell.nobrand.R.id.linear_group_name_content)
	LinearLayout linearGroupLabelContent;
	/**
	 * Used as the anchor view when the remind options popup is shown at the bottom.
	 */
	@BindView(com.brivaro.doorbell.nobrand.R.id.rl_group_name_parent)
	RelativeLayout rlGroupEditParent;

	@BindView(com.brivaro.doorbell.nobrand.R.id.linear_family_nick)
	LinearLayout llFamilyNickParent;
	@BindView(com.brivaro.doorbell.nobrand.R.id.item_grid_view)
	MyGridView gvFamilyNickParent;

	private final String TAG = AlarmPhotoGroupRenameActivity.class.getSimpleName();
	/**
	 * Face name of the group being edited; the watcher and saveFaceNameData compare against it,
	 * and when it is blank no "unchanged" check is made.
	 */
	private String defaultGroupName = "";
	private DevFaceGroupDataEntity ungroupEntity;
	private String bid;
	private String faceUid;
	/**
	 * Holds the raw edit text when save is pressed, then is overwritten with the composed name
	 * from FaceNameUtils.buildFaceName before the result is returned.
	 */
	private String newFaceName;

	/**
	 * Static, so the values are shared by every instance of this activity. The two arrays are read
	 * as parallel: the uid at index i belongs to the name at index i, and both the watcher and the
	 * buttons index groupUidArrays by the name index.
	 */
	private static String[] groupNameArrays;
	private static String[] groupUidArrays;
	private List<FamilyNickItem> familyNickList = new ArrayList<>();
	/**
	 * Starts as the edited entity's face uid and is replaced when the text exactly matches a group
	 * name or a group button is tapped; returned as "select_face_uid".
	 */
	private String selectFaceUid;
	/**
	 * Set by the watcher when the text equals the current name (or its base name); returned in the
	 * result.
	 */
	private boolean isCurrentGroupName = false;
	/**
	 * -1 means no button is preselected, because the button loop never reaches a negative index.
	 */
	private int defaultSelectGroupPosition = -1;
	private FamilyNickAdapter familyNickAdapter;
	/**
	 * Parallel to familyNickNumArrays: getFamilyNickNum returns the entry at the same index as the
	 * matching title.
	 */
	private String[] familyNickArrays = null;
	private String[] familyNickNumArrays = null;
	private FamilyNickItem familyNickItem;

	/**
	 * Both flags start as "0"; getIntentData replaces remindValueStr, and save paths set both
	 * before finishWithResult reads them.
	 */
	private String remindValueStr = "0";
	private String trustValueStr = "0";
	private Boolean isBindTmall = false;

	/**
	 * Trust flag the group had on entry; saveFaceNameData compares against it and
	 * checkTaoBaoAuthLogin copies it when an existing group name is chosen.
	 */
	private String defaultTrustValueStr = null;

	/**
	 * Non-null from showPopupWindow until dismissPopupWindow clears it.
	 */
	private PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加Activity统计
		ActivityTracker.getInstance().register(this);
		inflateContent(com.brivaro.doorbell.nobrand.R.layout.alarm_group_rename_layout);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// Must come before initNeedData and addGroupNameButtons, which use the bound views.
		ButterKnife.bind(this);

		// The extras must be read before addGroupNameButtons uses groupNameArrays and
		// defaultSelectGroupPosition.
		getIntentData();
		initNeedData();
		// Loads the title arrays that getFamilyNickNum searches, and fills the list before the
		// adapter is created.
		addFamilyNickData();
		setFamilyNickAdapter();
		// Runs after initNeedData has attached the text watcher and read defaultGroupName. The
		// setText for the default position below therefore goes through the watcher, which sets
		// the save button state and selectFaceUid.
		addGroupNameButtons();
	}

	/**
	 * Sets up the nav bar with a cancel label on the left and save on the right, and attaches the
	 * save handler.
	 */
	@Override
	public void initViews() {
		super.initViews();
		TextView leftTextview = getLeftText();
		this.getNavbar().setNavbarBackGround(com.brivaro.doorbell.nobrand.R.color.titlebar_bg_color);
		getTitleText().setText(getString(com.brivaro.doorbell.nobrand.R.string.dev_face_photo_show_eight));
		getRightText().setText(getString(com.brivaro.doorbell.nobrand.R.string.save));

		Drawable drawable = getResources().getDrawable(com.brivaro.doorbell.nobrand.R.drawable.login_tittle_left_btn);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		leftTextview.setCompoundDrawablePadding(1);
		// Clearing the compound drawables leaves the left item as plain cancel text.
		leftTextview.setCompoundDrawables(null, null, null, null);
		leftTextview.setText(getString(com.brivaro.doorbell.nobrand.R.string.cancel));

		// Save runs in order: blank check, name character check, then checkTaoBaoAuthLogin with 1
		// when bound and 0 otherwise. Each failed check shows a toast and returns before anything
		// changes. The keyboard is hidden after the save path has run.
		getRightButtonLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log(TAG, " 保存事件触发... ");
				//获取编辑信息
				newFaceName = etGroupName.getText().toString();
				// isBlank treats whitespace-only text such as "  " as empty, so it gets the same
				// toast as no text.
				if (org.apache.commons.lang3.StringUtils.isBlank(newFaceName)) {
					Logger.showToast(AlarmPhotoGroupRenameActivity.this,
							com.brivaro.doorbell.nobrand.R.string.dev_face_group_name);
					return;
				}
				Logger.log(TAG, " 保存事件触发-->newFaceName: ", newFaceName);

				//名称非法字符提醒
				if (!AppUtils.isValidName(newFaceName)) {
					Logger.showToastMessage(AlarmPhotoGroupRenameActivity.this, getString(com.brivaro.doorbell.nobrand.R.string.not_enter_special_characters));
					return;
				}

				Logger.log(TAG, " 保存事件触发-->isBindTmall: ", isBindTmall);
				Logger.log(TAG, " 保存事件触发-->judgeIsTaoBaoAuthLogin() start... ");

				if (isBindTmall) {
					//淘宝授权登录
					checkTaoBaoAuthLogin(1);
				} else {
					//非淘宝授权登录
					checkTaoBaoAuthLogin(0);
				}
				AppUtils.hideSoftInput(AlarmPhotoGroupRenameActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets a result with no extras and finishes, so the caller sees no new name.
		finishWithResult(false);
	}

	/**
	 * Does nothing when no popup exists; clearing the field means the next showPopupWindow builds
	 * a fresh popup.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Copies the launch extras into fields. An absent int extra gives -1 and an absent boolean
	 * gives false; absent string extras give null.
	 */
	private void getIntentData() {
		Logger.log(TAG, " getIntentData() start... ");
		Intent intent = getIntent();
		groupNameArrays = intent.getStringArrayExtra("group_name_arrays");
		groupUidArrays = intent.getStringArrayExtra("group_uid_arrays");
		defaultSelectGroupPosition = intent.getIntExtra("default_group_position", -1);
		ungroupEntity = (DevFaceGroupDataEntity) intent.getSerializableExtra("ungroup_entity");
		remindValueStr = intent.getStringExtra("default_remind_flag");
		isBindTmall = intent.getBooleanExtra("isBindTmall", false);
		defaultTrustValueStr = intent.getStringExtra("default_trust_flag");

		if (groupUidArrays != null && groupUidArrays.length > 0) {
			Logger.log(TAG, " groupNameArrays: ", groupNameArrays);
		} else {
			Logger.log(TAG, " groupNameArrays is null... ");
		}
		if (groupUidArrays != null && groupUidArrays.length > 0) {
			Logger.log(TAG, " groupUidArrays: ", groupUidArrays);
		} else {
			Logger.log(TAG, " groupUidArrays is null... ");
		}
		// When not bound, the remind flag is forced to "1" whatever the caller passed; for example
		// "default_remind_flag" = "0" with isBindTmall false ends as "1".
		if (!isBindTmall) {
			//未淘宝授权登录
			remindValueStr = "1";
		}
		Logger.log(TAG, " defaultSelectGroupPosition: ", defaultSelectGroupPosition);
		Logger.log(TAG, " groupDataEntity: ", ungroupEntity);
		Logger.log(TAG, " remindValueStr: ", remindValueStr);
		Logger.log(TAG, " isBindTmall: ", isBindTmall);
		Logger.log(TAG, " defTrustValueStr: ", defaultTrustValueStr);

	}

	//输入监听类
	class GroupNameTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Logger.log(TAG, " beforeTextChanged()... ");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.log(TAG, " onTextChanged()... ");
		}

		@Override
		public void afterTextChanged(Editable s) {
			Logger.log(TAG, " afterTextChanged()... ");

			//编辑框直接输入名称依然能达到选中之前点击分组名称的效果
			if (groupNameArrays != null && groupNameArrays.length > 0) {
				for (int i = 0; i < groupNameArrays.length; i++) {
					if (s.toString().equals(groupNameArrays[i])) {
						selectFaceUid = groupUidArrays[i];
					}
				}
				resetGroupNameButtons();
			}
			//家人称谓选择历史判断
			if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
				Logger.log("test_face_name:", " 默认名称不为空 ");
				String changeName = FaceNameUtils.getBaseName(defaultGroupName, 1);

				if (org.apache.commons.lang3.StringUtils.isNotBlank(changeName)) {
					Logger.log("test_face_name:", " 是拼接称谓 ");
					if (org.apache.commons.lang3.StringUtils.isNotBlank(s.toString())) {
						Logger.log("test_face_name:", " 是拼接称谓 编辑名称不为空 s.toString(): ", s.toString());
						Logger.log("test_face_name:", " 是拼接称谓 编辑名称不为空 changeName: ", changeName);
						if (s.toString().equals(changeName)) {
							isCurrentGroupName = true;
							setSaveEnabled(false);
							Logger.log("test_face_name:", " 名称没有修改 ");
						} else {
							setSaveEnabled(true);
							isCurrentGroupName = false;
							Logger.log("test_face_name:", " 名称有修改 ");
						}
					} else {
						Logger.log("test_face_name:", " 是拼接称谓 编辑名称为空 ");
						setSaveEnabled(false);
					}

				} else {
					Logger.log("test_face_name:", " 非拼接称谓 ");
					if (org.apache.commons.lang3.StringUtils.isNotBlank(s.toString())) {
						Logger.log("test_face_name:", " 非拼接称谓 编辑名称不为空 s.toString(): ", s.toString());
						Logger.log("test_face_name:", " 非拼接称谓 编辑名称不为空 defaultGroupName: ", defaultGroupName);
						if (s.toString().equals(defaultGroupName)) {
							Logger.log("test_face_name:", " 名称没有修改 ");
							//没有修改名称
							isCurrentGroupName = true;
							setSaveEnabled(false);
						} else {
							Logger.log("test_face_name:", " 名称有修改 ");
							isCurrentGroupName = false;
							setSaveEnabled(true);
						}
					} else {
						Logger.log("test_face_name:", " 非拼接称谓 编辑名称为空 ");
						setSaveEnabled(false);
					}
				}
			} else {
				// With no default name, any non-blank text enables save.
				Logger.log("test_face_name:", " 默认名称为空 ");
				if (org.apache.commons.lang3.StringUtils.isNotBlank(s.toString())) {
					Logger.log("test_face_name:", " 默认名称为空 编辑名称不为空 ");
					setSaveEnabled(true);
				} else {
					Logger.log("test_face_name:", " 默认名称为空 编辑名称为空 ");
					setSaveEnabled(false);
				}
			}
		}
	}

	/**
	 * Attaches the listeners before any programmatic setText, so later text changes reach the
	 * watcher, then reads the edited group's data from the "ungroup_entity" extra.
	 */
	private void initNeedData() {
		Logger.log(TAG, " initNeedData() start... ");
		etGroupName.setOnTouchListener(new EditTouchListener());
		etGroupName.addTextChangedListener(new GroupNameTextWatcher());

		//点击分组传递过来的数据
		ungroupEntity = (DevFaceGroupDataEntity) getIntent().getSerializableExtra("ungroup_entity");

		// The entity's toString must be non-blank for bid, faceUid, defaultGroupName and
		// selectFaceUid to be set; otherwise they keep their earlier values.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(ungroupEntity.toString())) {
			bid = ungroupEntity.getBid();
			faceUid = ungroupEntity.getFace_uid();
			defaultGroupName = ungroupEntity.getFace_name();
			selectFaceUid = faceUid;

			Logger.log(TAG, " 获取当前分组默认数据-->bid: ", bid);
			Logger.log(TAG, " 获取当前分组默认数据-->face_uid: ", faceUid);
			Logger.log(TAG, " 获取当前分组默认数据-->defaultGroupName: ", defaultGroupName);
			Logger.log(TAG, " 获取当前分组默认数据-->select_face_uid: ", selectFaceUid);

		}

		//默认不可点击
		Logger.log("test_face_name:", " 默认不可点击 ");
		// Save starts disabled; only the watcher enables it, once the text differs from the
		// current name.
		setSaveEnabled(false);
	}

	/**
	 * Run by the popup options after they set the flags. It composes the stored name, and if that
	 * name and the trust flag both equal their starting values it shows a toast and stays open;
	 * for example, a default of "A" with a composed name of "A" and trust "3" on both sides does
	 * not finish.
	 */
	public void saveFaceNameData() {
		//非错误名称
		if (org.apache.commons.lang3.StringUtils.isNotBlank(newFaceName)) {
			// The lookup uses the raw typed name, so it has to happen before newFaceName is
			// replaced by the composed form.
			String familyNickNum = getFamilyNickNum(newFaceName);
			//家庭称谓
			if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNum)) {
				newFaceName = FaceNameUtils.buildFaceName(familyNickNum, newFaceName, remindValueStr);
				//自定义称谓
			} else {
				newFaceName = FaceNameUtils.buildFaceName("", newFaceName, remindValueStr);

			}
			Logger.log(TAG, " setSplicingFaceNameData()-->newFaceName: ", newFaceName);
			Logger.log(TAG, " setSplicingFaceNameData()-->defaultGroupName: ", defaultGroupName);
			Logger.log(TAG, " setSplicingFaceNameData()-->defTrustValueStr: ", defaultTrustValueStr);
			Logger.log(TAG, " setSplicingFaceNameData()-->trustValueStr: ", trustValueStr);


			//判断名称是否修改
			if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName) && org.apache.commons.lang3.StringUtils.isNotBlank(newFaceName)
					&& defaultGroupName.equals(newFaceName)
					&& org.apache.commons.lang3.StringUtils.isNotBlank(defaultTrustValueStr) && org.apache.commons.lang3.StringUtils.isNotBlank(trustValueStr)
					&& defaultTrustValueStr.equals(trustValueStr)) {
				Logger.showToast(AlarmPhotoGroupRenameActivity.this, com.brivaro.doorbell.nobrand.R.string.ali_face_rename_operation_hint);
				return;
			}

			finishWithResult(true);
		} else {
			Logger.log(TAG, " setSplicingFaceNameData()-->newFaceName is null... ");
		}
	}

	/**
	 * 给finish的时候加一个数据返回方法•••默认数据回传
	 */
	public void finishWithResult(boolean saveResult) {
		//判断输入名称是否分组名称
		boolean isSelCreatFaceName = false;
		if (groupNameArrays != null && groupNameArrays.length > 0) {
			for (int i = 0; i < groupNameArrays.length; i++) {

				Logger.log("test_group_name:", " groupNameArrays: ", i + " : ", groupNameArrays[i]);
				String creatFaceName = FaceNameUtils.getBaseName(groupNameArrays[i], 1);
				String editFaceName = etGroupName.getText().toString();
				Logger.log("test_group_name:", " creatFaceName: ", creatFaceName);
				Logger.log("test_group_name:", " editFaceName: ", editFaceName);

				if (org.apache.commons.lang3.StringUtils.isNotBlank(creatFaceName) && org.apache.commons.lang3.StringUtils.isNotBlank(editFaceName) &&
						creatFaceName.equals(editFaceName)) {
					isSelCreatFaceName = true;
				}
			}
		}

		// The explicit component is carried on the result intent only; setResult does not start
		// that activity.
		Intent intent = new Intent(this, AlarmPhotoGroupEditActivityNew.class);
		// Extras are added only on save; a cancel returns the bare intent.
		if (saveResult) {
			intent.putExtra("newFaceName", newFaceName);
			intent.putExtra("remindValueStr", remindValueStr);
			intent.putExtra("trustValueStr", trustValueStr);
			intent.putExtra("select_face_uid", selectFaceUid);
			intent.putExtra("isCurrentGroupName", isCurrentGroupName);
			intent.putExtra("isCreatFaceName", isSelCreatFaceName);
			Logger.log(TAG, " newFaceName: ", newFaceName);
			Logger.log(TAG, " remindValueStr: ", remindValueStr);
			Logger.log(TAG, " trustValueStr: ", trustValueStr);
			Logger.log(TAG, " select_face_uid: ", selectFaceUid);
			Logger.log(TAG, " isCurrentGroupName: ", isCurrentGroupName);
			Logger.log(TAG, " isCreatFaceName: ", isSelCreatFaceName);
		}

		// -1 is Activity.RESULT_OK, so both save and cancel report OK and the caller tells them
		// apart by the extras.
		setResult(-1, intent);
		finish();
	}

	/**
	 * 设置保存按钮是否可点击
	 */
	public void setSaveEnabled(boolean enable) {
		if (!enable) {
			getRightButtonLayout().setClickable(false);
			getRightButtonLayout().setEnabled(false);
			getRightText().setTextColor(Color.rgb(153, 153, 153));
		} else {
			getRightButtonLayout().setClickable(true);
			getRightButtonLayout().setEnabled(true);
			getRightText().setTextColor(Color.rgb(251, 141, 49));
		}
	}

	/**
	 * Shows the cursor on the first touch. Returning false lets the EditText still handle the
	 * touch itself, so focus and the keyboard work as usual.
	 */
	public class EditTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger.log(TAG, " onTouch()... ");
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				etGroupName.setCursorVisible(true);
			}
			return false;
		}
	}

	/**
	 * 给Activity
	 * 添加分组数据按钮组
	 */
	private void addGroupNameButtons() {
		Logger.log(TAG, " addGroupName() start... ");
		if (groupNameArrays != null && groupNameArrays.length > 0) {
			llGroupLabelContentParent.setVisibility(View.VISIBLE);

			int length = groupNameArrays.length;
			LinearLayout.LayoutParams contentLinearLayoutParams = new LinearLayout.
					LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLinearLayoutParams.setMargins(10, 3, 10, 3);
			List<TextView> textList = new ArrayList<>();

			int totalWight = 0;
			for (int i = 0; i < length; i++) {
				String changeGroupNameStr = groupNameArrays[i];
				// A button shows the base name from FaceNameUtils.getBaseName when StringUtils.isNotBlank passes on
				// it, otherwise the full entry. The tag holds the same shown text.
				String changeName = FaceNameUtils.getBaseName(groupNameArrays[i], 1);
				if (org.apache.commons.lang3.StringUtils.isNotBlank(changeName)) {
					changeGroupNameStr = changeName;
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.
						LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int nameSize = changeGroupNameStr.length();
				if (nameSize < 4) {
					layoutParams.weight = 1F;
					totalWight += 1;
				} else if (nameSize < 8) {
					layoutParams.weight = 2F;
					totalWight += 2;
				} else {
					layoutParams.weight = 3F;
					totalWight += 3;
				}
				// Width 0 with a weight makes the row split its width in proportion to the
				// weights.
				layoutParams.width = 0;
				layoutParams.setMargins(10, 5, 10, 5);

				final TextView button = (TextView) LayoutInflater.from(this).inflate(
						com.brivaro.doorbell.nobrand.R.layout.face_group_name_btn, null);
				button.setText(changeGroupNameStr);
				if (i == defaultSelectGroupPosition) {
					button.setBackgroundResource(com.brivaro.doorbell.nobrand.R.drawable.btn_group_name_select);
					button.setTextColor(Color.rgb(255, 255, 255));
					// The button is not yet in linearGroupLabelContent when this setText runs the
					// watcher, so the watcher's reset does not clear this highlight.
					etGroupName.setText(changeGroupNameStr);
				}

				final int index = i;
				// Passes the shown (possibly base) text and the uid at the same index, so a tap
				// sets selectFaceUid even when the watcher's exact full-name match fails.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String text = (String) button.getText();
						String uid = groupUidArrays[index];
						selectGroupName(uid, text, button);
					}
				});
				button.setTag(changeGroupNameStr);

				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				textList.add(button);

				//每行权重累计达到五时换行
				if (totalWight >= 5) {
					LinearLayout labelLinearLayout = new LinearLayout(this);
					labelLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					labelLinearLayout.setLayoutParams(contentLinearLayoutParams);
					for (TextView textButton : textList) {
						labelLinearLayout.addView(textButton);
					}

					//添加横向分布线性布局到总线性布局
					linearGroupLabelContent.addView(labelLinearLayout);
					textList.clear();
					totalWight = 0;
				}
			}
			//添加剩余部分的textView
			if (!textList.isEmpty()) {
				LinearLayout labelLinearLayout = new LinearLayout(this);
				labelLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				labelLinearLayout.setLayoutParams(contentLinearLayoutParams);
				for (TextView textButton : textList) {
					labelLinearLayout.addView(textButton);
				}

				//添加横向分布线性布局到总线性布局
				linearGroupLabelContent.addView(labelLinearLayout);
				textList.clear();
			}
		} else {
			//隐藏分组选择UI
			llGroupLabelContentParent.setVisibility(View.GONE);
		}
	}

	/**
	 * Puts every group button back to the unselected background and text colour; callers highlight
	 * a single button afterwards.
	 */
	public void resetGroupNameButtons() {
		int rowNumber = linearGroupLabelContent.getChildCount();
		for (int rowIndex = 0; rowIndex < rowNumber; rowIndex++) {
			LinearLayout labelLinearLayout = (LinearLayout)
					linearGroupLabelContent.getChildAt(rowIndex);
			int columnNumber = labelLinearLayout.getChildCount();
			for (int columnIndex = 0; columnIndex < columnNumber; columnIndex++) {
				final TextView button = (TextView)
						labelLinearLayout.getChildAt(columnIndex);
				button.setBackgroundResource(com.brivaro.doorbell.nobrand.R.drawable.btn_group_name_default);
				button.setTextColor(Color.rgb(102, 102, 102));
			}
		}
	}

	/**
	 * The setText triggers the watcher, which resets all buttons and may change selectFaceUid. The
	 * uid and highlight are set after it so the tapped group wins. A blank name or uid leaves the
	 * text or uid as it was.
	 */
	public void selectGroupName(String face_uid, String faceName, TextView button) {
		if (org.apache.commons.lang3.StringUtils.isNotBlank(faceName)) {
			etGroupName.setText(faceName);
		}
		if (org.apache.commons.lang3.StringUtils.isNotBlank(face_uid)) {
			selectFaceUid = face_uid;
		}
		resetGroupNameButtons();
		button.setBackgroundResource(com.brivaro.doorbell.nobrand.R.drawable.btn_group_name_select);
		button.setTextColor(Color.rgb(255, 255, 255));
	}

	/**
	 * 淘宝授权登录判断
	 *
	 * @param loginType isAuthLoginTaoBao
	 */
	public void checkTaoBaoAuthLogin(int loginType) {
		Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->isAuthLoginTaoBao: ", loginType);
		switch (loginType) {
			case 0:
				/*
				未淘宝授权登录，播报、信任度未知或者家人
				* 0 未知
				* 2 家称谓
				* 3 信任访客
				* 4 不信任访客
				* 1 播报
				* 0 不播报
				*/
				Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->未淘宝授权登录，播报、信任度未知或者家人 ");
				// Unbound accounts always broadcast; the trust flag is "2" when the typed name is
				// a family title and "0" otherwise, with the title's number passed to
				// buildFaceName.
				String nickNum = "";
				remindValueStr = "1";
				String familyNickNum = getFamilyNickNum(newFaceName);
				if (org.apache.commons.lang3.StringUtils.isBlank(familyNickNum)) {
					trustValueStr = "0";
				} else {
					trustValueStr = "2";
					nickNum = familyNickNum;
				}
				newFaceName = FaceNameUtils.buildFaceName(nickNum, newFaceName, remindValueStr);
				finishWithResult(true);
				break;
			case 1:
				Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->淘宝授权登录，确认称谓... ");
				//判断是否家人称谓
				boolean isSelTrustFamilyNick = false;
				String familyNickNum1 = getFamilyNickNum(newFaceName);
				Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->familyNickNum： ", familyNickNum1);
				// A literal "null" string from the number array is treated as no family title.
				if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNum1) && !familyNickNum1.equals("null")) {
					Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->淘宝授权登录，确认为家庭称谓... ");
					isSelTrustFamilyNick = true;

				} else {
					Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->淘宝授权登录，确认为自定义称谓... ");
					isSelTrustFamilyNick = false;
				}

				//判断名称是否已创建的分组名称
				boolean isSelCreatFaceName = false;
				// Same check as in finishWithResult: does the edit text equal the base name of any
				// existing group entry.
				if (groupNameArrays != null && groupNameArrays.length > 0) {
					for (int i = 0; i < groupNameArrays.length; i++) {

						Logger.log("test_save_group_name:", " groupNameArrays: ", i + " : ", groupNameArrays[i]);
						String creatFaceName = FaceNameUtils.getBaseName(groupNameArrays[i], 1);
						String editFaceName = etGroupName.getText().toString();
						Logger.log("test_save_group_name:", " creatFaceName: ", creatFaceName);
						Logger.log("test_save_group_name:", " editFaceName: ", editFaceName);

						if (org.apache.commons.lang3.StringUtils.isNotBlank(creatFaceName) && org.apache.commons.lang3.StringUtils.isNotBlank(editFaceName) &&
								creatFaceName.equals(editFaceName)) {
							isSelCreatFaceName = true;
						}
					}
				}


				Logger.log("test_save_group_name:", " isSelCreatFaceName: ", isSelCreatFaceName);
				//直接选择逻辑（已创建名称、自定义名称）
				if (isSelCreatFaceName == true) {
					//不显示播报类型选择
					Logger.log("test_save_group_name:", " 选择已创建分组名称，不显示播报类型选择弹框 ");
					// Reusing an existing group name keeps the group's starting trust flag, and
					// remindValueStr keeps the value read in getIntentData.
					trustValueStr = defaultTrustValueStr;
					Logger.log("test_save_group_name:", " 选择已创建分组名称，不显示播报类型选择弹框-->newFaceName: ", newFaceName);
					Logger.log("test_save_group_name:", " 选择已创建分组名称，不显示播报类型选择弹框-->remindValueStr: ", remindValueStr);
					if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNum1)) {
						newFaceName = FaceNameUtils.buildFaceName(familyNickNum1, newFaceName, remindValueStr);
					} else {
						newFaceName = FaceNameUtils.buildFaceName("", newFaceName, remindValueStr);
					}
					finishWithResult(true);
				} else {

					Logger.log(TAG, " judgeIsTaoBaoAuthLogin()-->弹出选择框-->isSelTrustFamilyNick: ", isSelTrustFamilyNick);
					//弹出播报类型选择框
					showPopupWindow(com.brivaro.doorbell.nobrand.R.layout.group_broadcast_pop);
					// The popup is shown before initPopChildView, which reads views from its
					// content. newFaceName is still the raw edit text here; saveFaceNameData
					// builds the full name after an option is picked.
					popupWindow.showAtLocation(rlGroupEditParent, Gravity.BOTTOM, 0, 30);
					initPopChildView(1, isSelTrustFamilyNick);
				}
				break;
		}
	}

	/**
	 * Looks for an exact, case-sensitive match of the name in familyNickArrays and returns the
	 * number at that index. It returns "" for a blank name or when nothing matches; if there are
	 * duplicates, the last match wins. Depends on addFamilyNickData having loaded the arrays.
	 */
	public String getFamilyNickNum(String faceName) {
		String familyNickNum = "";
		if (org.apache.commons.lang3.StringUtils.isNotBlank(faceName)) {
			for (int i = 0; i < familyNickArrays.length; i++) {
				if (faceName.equals(familyNickArrays[i])) {
					familyNickNum = familyNickNumArrays[i];
				}
			}
		}
		return familyNickNum;
	}

	/**
	 * Builds a focusable popup from the layout that closes on outside touches; setting a
	 * background drawable is what lets a PopupWindow respond to outside touches. Showing it is
	 * left to the caller.
	 */
	private void showPopupWindow(int layout) {
		View view = getLayoutInflater().inflate(layout, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * @param type       1表示3选1
	 * @param isTrustNic true--显示播报家庭称谓选项；false--显示其他三个选项
	 */
	private void initPopChildView(int type, boolean isTrustNic) {
		if (type == 1) {
			TextView tvBroadcastFaceName = (TextView) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.tv_broadcast_face_name);
			TextView tvRemindNickTrust = (TextView) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.tv_remind_nick_trust);
			LinearLayout llNoNeedShow = (LinearLayout) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.ll_no_family_nick_remind_parent);
			TextView tvRemindTrust = (TextView) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.tv_remind_trust);
			TextView tvRemindDisTrust = (TextView) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.tv_remind_distrust);
			TextView tvNoRemind = (TextView) popupWindow.getContentView().findViewById(com.brivaro.doorbell.nobrand.R.id.tv_not_remind);
			//绑定点击事件
			tvRemindNickTrust.setOnClickListener(new RemindOptionClickListener());
			tvRemindTrust.setOnClickListener(new RemindOptionClickListener());
			tvRemindDisTrust.setOnClickListener(new RemindOptionClickListener());
			tvNoRemind.setOnClickListener(new RemindOptionClickListener());

			if (isTrustNic) {
				Logger.log("test_face_nick:", " initPopChildView() 选择家庭称谓两种 ");
				tvRemindNickTrust.setVisibility(View.VISIBLE);
				llNoNeedShow.setVisibility(View.GONE);
				//设置对应的名称
				tvRemindNickTrust.setText(Html.fromHtml(StringUtils.formatString(
						getString(com.brivaro.doorbell.nobrand.R.string.face_identify_broadcast_remind_one),
						newFaceName)));
			} else {
				Logger.log("test_face_nick:", " initPopChildView() 选择自定义称谓三种 ");
				tvRemindNickTrust.setVisibility(View.GONE);
				llNoNeedShow.setVisibility(View.VISIBLE);
			}
			Logger.log("test_face_nick:", " remind newFaceName: ", newFaceName);
			//设置人脸信息提醒名称
			tvBroadcastFaceName.setText(Html.fromHtml(StringUtils.formatString(
					getString(com.brivaro.doorbell.nobrand.R.string.face_identify_family_nick_style_hint),
					newFaceName)));
		}
	}


	/**
	 * 添加家庭称谓的默认数据
	 */
	public void addFamilyNickData() {
		Logger.log(TAG, " addFamilynickData() start... ");
		//添加默认数据
		if (familyNickList != null) {
			familyNickList.clear();
		}
		familyNickArrays = getResources().getStringArray(
				com.brivaro.doorbell.nobrand.R.array.face_group_family_nick_array);
		familyNickNumArrays = getResources().getStringArray(
				com.brivaro.doorbell.nobrand.R.array.face_group_family_nick_num_array);
		Logger.log(TAG, " familyNickArrays: ", familyNickArrays);
		Logger.log(TAG, " familyNickNumArrays: ", familyNickNumArrays);
		if (familyNickArrays != null && familyNickArrays.length > 0
				&& (familyNickNumArrays != null && familyNickNumArrays.length > 0
				&& familyNickNumArrays.length == familyNickArrays.length)) {
			for (int i = 0; i < familyNickArrays.length; i++) {
				familyNickItem = new FamilyNickItem();
				familyNickItem.setName(familyNickArrays[i]);
				familyNickItem.setNum(familyNickNumArrays[i]);
				Logger.log(TAG, " familyNickArrays: ", familyNickArrays[i]);
				Logger.log(TAG, " familyNickNumArrays: ", familyNickNumArrays[i]);
				familyNickList.add(familyNickItem);
			}
		} else {
			Logger.log(TAG, " familyNickArrays or familyNickNumArrays is null... ");
		}
	}

	/**
	 * The adapter is created once; later calls pass the list to updateData instead of setting a
	 * new adapter.
	 */
	public void setFamilyNickAdapter() {
		Logger.log(TAG, " setFamilyNickAdapter() start... ");
		if (familyNickAdapter == null) {
			Logger.log(TAG, " faceGroupFamilyNickAdapter is null... ");
			familyNickAdapter = new FamilyNickAdapter(this, familyNickList);
			gvFamilyNickParent.setAdapter(familyNickAdapter);
		} else {
			Logger.log(TAG, " faceGroupFamilyNickAdapter is not null... ");
			familyNickAdapter.updateData(familyNickList);
		}
	}

	@OnItemClick(value = {com.brivaro.doorbell.nobrand.R.id.item_grid_view})
	public void onItemClickListener(View view, int postion) {

		Logger.log("test_family_nick:", " onItemClickListener() click... ");
		familyNickAdapter.setSelectedPosition(postion);
		String familyNick = familyNickList.get(postion).getName();
		familyNickList.get(postion).reset();

		if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNick)) {
			Logger.log(TAG, " familyNick: ", familyNick);
			etGroupName.setText(familyNick);
		} else {
			Logger.log(TAG, " familyNick is null... ");
		}
	}


	/**
	 * Each option sets remindValueStr and trustValueStr (trust 2 family title, 3 trusted visitor,
	 * 4 untrusted visitor) and then calls saveFaceNameData.
	 */
	class RemindOptionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case com.brivaro.doorbell.nobrand.R.id.tv_remind_nick_trust:
					/* 播报家庭称谓
					* remindValue 1
					* trustValue 2
					*/
					Logger.log(TAG, " 播报家庭称谓 ");
					remindValueStr = "1";
					trustValueStr = "2";
					saveFaceNameData();
					break;
				case com.brivaro.doorbell.nobrand.R.id.tv_remind_trust:
					/* 播报信任访客
					* remindValue 1
					* trustValue 3
					*/
					Logger.log(TAG, " 播报信任访客 ");
					remindValueStr = "1";
					trustValueStr = "3";
					saveFaceNameData();
					break;
				case com.brivaro.doorbell.nobrand.R.id.tv_remind_distrust:
					/* 播报不信任访客
					* remindValue 1
					* trustValue 4
					*/
					Logger.log(TAG, " 播报不信任访客 ");
					remindValueStr = "1";
					trustValueStr = "4";
					saveFaceNameData();
					break;
				case com.brivaro.doorbell.nobrand.R.id.tv_not_remind:
					/* 不播报
					* remindValue 0
					* 判断编辑框内有无家庭称谓，有选择家庭称谓，无选择“未知”
					*/
					Logger.log(TAG, " 不播报 ");
					// Uses the trimmed edit text, so a typed title with surrounding spaces still
					// counts as a family title here.
					String newFaceNick = etGroupName.getText().toString().trim();
					String familyNickNum = getFamilyNickNum(newFaceNick);
					Logger.log(TAG, " 不播报-->familyNickNum: ", familyNickNum);
					//是否是家庭称谓
					if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNum)) {
						trustValueStr = "2";
					} else {
						trustValueStr = "0";
					}
					remindValueStr = "0";
					saveFaceNameData();
					break;
				default:
					break;
			}
			// Closes the popup after any option, including when saveFaceNameData only showed the
			// "unchanged" toast; the user then saves again to reopen it.
			dismissPopupWindow();
		}
	}

}
