/*
 * Shows the logged-in user's profile and their saved favourites, and lets them browse, delete, add
 * and start those favourites. initView builds the bottom-bar buttons and the content views, then
 * defers the first load. That load sends message 1 to mHandler, which reads the profile and the
 * favourite rows for the current mLoveType from LitePal. mSelectPosition indexes into
 * mCollectList, is set by adapter callbacks and is reset on every reload. Clicks are routed by
 * view id in onClick; reset and logout first go through a two-button confirm dialog, and an
 * event-bus subscriber reloads the screen when a profile update is posted.
 */
package com.torrilin.pro7pr.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.CollectAdapter;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.listener.IOnItemClickListener;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.ui.dialog.ConfirmTwoDialog;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.List;

import org.litepal.LitePal;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Fields such as mTitleTx, mTopTx, mBottomLayout, mContentLayout and mSystemUtil, and the ids
 * HOME_BTN, BACK_BTN and GO_BTN, are inherited from BaseActivity, because they are not declared
 * here.
 */
public class UserInfoActivity extends BaseActivity {

	private ImageView mHeadImg;
	private TextView mUsernameTx, mWeightTx, mAgeTx, mHeightTx;
	private TextView mLoveMotionBtn, mLoveSetMealBtn;
	/**
	 * Holds the rows of the current tab and is the same list handed to mCollectAdapter, so adapter
	 * positions and mSelectPosition both index into it.
	 */
	private List<User_Collect> mCollectList;
	private CollectAdapter mCollectAdapter;
	private ConfirmDialog mDialog;
	/**
	 * Filled by loadUserInfo and passed whole to the modify screen when the head image is tapped.
	 */
	private User_Info mUserInfo;
	private Intent mIntent;

	// 平均g因数, 总运动时间
	private TextView mGFactorTx, mTotalTimeTx;
	private ConfirmTwoDialog mTwoDialog;

	/**
	 * These ids are given to buttons built in code and handled in onClick. They must not equal
	 * HOME_BTN, BACK_BTN, GO_BTN or any R.id used there, or a click would run the wrong case.
	 */
	protected final int DELETE_BTN = 1080;
	protected final int ADD_BTN = 1090;

	/**
	 * Used as the "type" filter in loadUserCollect, as the string "1" or "2". It also picks which
	 * screen ADD_BTN opens.
	 */
	private int mLoveType = 1; // 1、喜爱的动作, 2、喜爱的套餐
	/**
	 * A value of -1 means nothing is selected, and GO_BTN then does nothing.
	 */
	private int mSelectPosition = -1;

	/**
	 * Only message 1 is handled, and it reloads both the profile and the favourites list; any
	 * other what value is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadUserInfo();
				loadUserCollect();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Finds the first User_Info row for the current username and copies its fields into the views.
	 * An empty weight, age or height leaves that view's previous text unchanged.
	 */
	private void loadUserInfo() {
		String username = getUserName();
		LitePalUtil.useUserInfo();
		mUserInfo = LitePal.where("username = ?", username).findFirst(User_Info.class);
		String format = getResources().getString(R.string.user_info_set);
		mTitleTx.setText(String.format(format, username));

		String imgUri = mUserInfo.getHead_img();
		if (!TextUtils.isEmpty(imgUri)) {
			// The head image is decoded at a sample size for the scaled 230 width, matching the
			// layout width set in initView.
			mHeadImg.setImageBitmap(decodeSampledFile(imgUri, mSystemUtil.getCurrentWidth(230)));
		}
		String username_text = "";
		String name = mUserInfo.getName();
		String surname = mUserInfo.getSurname();
		if (!TextUtils.isEmpty(name)) {
			username_text = name;
		}
		// The names are joined with a space. For example, "Ann" and "Lee" give "Ann Lee", while a
		// surname alone gives " Lee" with a leading space.
		if (!TextUtils.isEmpty(surname)) {
			username_text = username_text + " " + surname;
		}

		mUsernameTx.setText(username_text);
		String weight = mUserInfo.getWeight();
		if (!TextUtils.isEmpty(weight))
			mWeightTx.setText(weight);
		String age = mUserInfo.getAge();
		if (!TextUtils.isEmpty(age))
			mAgeTx.setText(age);
		String height = mUserInfo.getHeight();
		if (!TextUtils.isEmpty(height))
			mHeightTx.setText(height);

		// 赋值平均g因数值和总运动时间
		mGFactorTx.setText(String.format(getResources().getString(R.string.g_factor_average), String.valueOf(mUserInfo.getGf_average())));
		// The stored total time is in seconds and goes through secondToTime, so 3725 is shown as
		// 1H2M5S.
		mTotalTimeTx.setText(String.format(getResources().getString(R.string.total_work_time), secondToTime(mUserInfo.getTotal_time())));
	}

	/**
	 * The list is filtered by both username and tab type. The selection is cleared because any old
	 * index would point into the list that was replaced.
	 */
	private void loadUserCollect() {
		LitePalUtil.useUserInfo();
		mCollectList = LitePal.where("username = ? and type = ?", getUserName(), String.valueOf(mLoveType))
				.find(User_Collect.class);
		mCollectAdapter.setDatas(mCollectList);

		// 初始化选中的项目
		mSelectPosition = -1;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {
		/****************** top ******************/
		setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mLogoImg.setVisibility(View.GONE);
		mTopTx.setText(R.string.user_info);
		mGoBtn.setText(R.string.confirm_go);
		mBackBtn.setBackgroundResource(R.drawable.logoff_pressed);

		/****************** bottom ******************/
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(400),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The user item is 400 scaled units wide and pinned to the parent's left edge inside the
		// bottom bar.
		params.rightMargin = mSystemUtil.getCurrentWidth(22);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		// The view is inflated without attaching it, then added with params, so that the params
		// built in code take effect.
		View view = LayoutInflater.from(this).inflate(R.layout.left_bottom_user_item, mBottomLayout, false);
		mBottomLayout.addView(view, params);
		view.findViewById(R.id.reset_btn).setOnClickListener(this);
		mGFactorTx = (TextView) view.findViewById(R.id.g_factor_tx);
		mTotalTimeTx = (TextView) view.findViewById(R.id.total_time_tx);

		Button deleteBtn = new Button(this);
		// The id must be set before deleteParams and addParams are used, because the LEFT_OF rules
		// and the onClick cases look buttons up by id.
		deleteBtn.setId(DELETE_BTN);
		deleteBtn.setBackgroundResource(R.drawable.delete_pressed);
		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118),
				mSystemUtil.getCurrentWidth(118));
		deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The delete button is placed left of HOME_BTN, which onClick treats as the
		// button back to MainActivity. The add button is then chained left of the delete button.
		deleteParams.addRule(RelativeLayout.LEFT_OF, HOME_BTN);
		mBottomLayout.addView(deleteBtn, deleteParams);

		Button addBtn = new Button(this);
		addBtn.setId(ADD_BTN);
		addBtn.setBackgroundResource(R.drawable.add_pressed02);
		RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118),
				mSystemUtil.getCurrentWidth(118));
		addParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// This chains the add button to the left of the delete button, so the row reads add,
		// delete, home from left to right.
		addParams.addRule(RelativeLayout.LEFT_OF, DELETE_BTN);
		mBottomLayout.addView(addBtn, addParams);

		/****************** content ******************/

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mSystemUtil.getCurrentHeight(420));
		View content = LayoutInflater.from(this).inflate(R.layout.activity_user_info, mContentLayout, false);
		mContentLayout.addView(content, contentParams);

		mHeadImg = (ImageView) content.findViewById(R.id.head_img);
		mUsernameTx = (TextView) content.findViewById(R.id.username_tx);
		mWeightTx = (TextView) content.findViewById(R.id.weight_tx);
		mAgeTx = (TextView) content.findViewById(R.id.age_tx);
		mHeightTx = (TextView) content.findViewById(R.id.height_tx);

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(230),
				mSystemUtil.getCurrentWidth(170));
		imgParams.gravity = Gravity.CENTER_HORIZONTAL;
		mHeadImg.setLayoutParams(imgParams);

		mLoveMotionBtn = (TextView) content.findViewById(R.id.love_motion_btn);
		mLoveSetMealBtn = (TextView) content.findViewById(R.id.love_setMeal_btn);

		RecyclerView recyView = (RecyclerView) content.findViewById(R.id.recy_view);
		mCollectAdapter = new CollectAdapter(this);
		recyView.setLayoutManager(new LinearLayoutManager(this));
		recyView.setAdapter(mCollectAdapter);

		deleteBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		mLoveMotionBtn.setOnClickListener(this);
		mLoveSetMealBtn.setOnClickListener(this);
		mHeadImg.setOnClickListener(this);

		// The first load goes through the decor view's message queue and then through mHandler, so
		// it runs after initView has returned instead of during it.
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				setloadDatas();
			}
		});

		// The adapter reports type 0 when a row's delete control is tapped and type 1 when a row
		// is selected.
		mCollectAdapter.setIOnItemClickListener(new IOnItemClickListener() {

			@Override
			public void selectItem(int position, int type) {
				switch (type) {
				case 0: // delete
					deleteDatas(position);
					break;
				case 1: // select
					mSelectPosition = position;
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Shared by the first load and the event subscriber, so both reload through mHandler message
	 * 1.
	 */
	private void setloadDatas() {
		mHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the profile is reloaded here, because it may have changed on the modify screen. The
		// list also leaves delete mode; the null check covers an adapter that has not been created
		// yet.
		loadUserInfo();
		if (mCollectAdapter != null) {
			mCollectAdapter.setIsDelete(false);
		}
	}

	// 删除集合项目
	private void deleteDatas(int position) {
		User_Collect user_Collect = mCollectList.get(position);
		LitePalUtil.useUserInfo();
		// The match uses all five stored columns of the row. The local list is changed only when
		// the database reports at least one deleted row.
		int result = LitePal.deleteAll(User_Collect.class, "username = ? and title = ? and data_id = ? and data_type = ? and type = ?",
				getUserName(), user_Collect.getTitle(), String.valueOf(user_Collect.getData_id()),
				String.valueOf(user_Collect.getData_type()), String.valueOf(user_Collect.getType()));
		if (result > 0) {
			mCollectList.remove(position);
			// Positions after the deleted row move up, so the selection is cleared here and in
			// the adapter, as a reload does.
			mCollectAdapter.setDatas(mCollectList);
			mSelectPosition = -1;

			mDialog = new ConfirmDialog(this);
			mDialog.setContentTx(getResources().getString(R.string.delete_success));
			mDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case DELETE_BTN: // 删除集合列表的内容
			// Toggles the adapter between normal and delete mode; each tap flips the current
			// state.
			mCollectAdapter.setIsDelete(!mCollectAdapter.isDelete());
			break;

		case ADD_BTN:
			// Favourite motions open SingleMotionActivity; any other type opens ProgramActivity
			// with From_UserInfo set. Both screens get Is_Collect set to true.
			if (mLoveType == 1) {
				mIntent = new Intent(this, SingleMotionActivity.class);
			} else {
				mIntent = new Intent(this, ProgramActivity.class);
				mIntent.putExtra("From_UserInfo", true);
			}
			//带是否为集合属性过去
			mIntent.putExtra("Is_Collect",true);
			startActivity(mIntent);
			break;

		case R.id.head_img: // 修改用户信息
			mIntent = new Intent(this, UserInfoModifyActivity.class);
			mIntent.putExtra("UserInfo", mUserInfo);
			startActivity(mIntent);
			break;

		case R.id.love_motion_btn: // 喜爱的动作
			// Switching tab reloads the list first, then gives the chosen tab the c10037
			// background with white text and returns the other tab to grey.
			mLoveType = 1;
			loadUserCollect();
			mLoveMotionBtn.setBackgroundResource(R.color.color_c10037);
			mLoveMotionBtn.setTextColor(0xffffffff);
			mLoveSetMealBtn.setBackgroundResource(R.color.color_f4f4f4);
			mLoveSetMealBtn.setTextColor(getResources().getColor(R.color.color_505050));
			break;

		case R.id.love_setMeal_btn: // 喜爱的套餐
			mLoveType = 2;
			loadUserCollect();
			mLoveSetMealBtn.setBackgroundResource(R.color.color_c10037);
			mLoveSetMealBtn.setTextColor(0xffffffff);
			mLoveMotionBtn.setBackgroundResource(R.color.color_f4f4f4);
			mLoveMotionBtn.setTextColor(getResources().getColor(R.color.color_505050));
			break;

		case R.id.reset_btn: // 重置g因数值, 总运动时间
			// Dialog type 1 means resetting the statistics when confirmed.
			showTwoDialog(1, getResources().getString(R.string.reset_g_factor_time));
			break;

		case HOME_BTN:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		case BACK_BTN:
			// Dialog type 2 means logging off when confirmed.
			showTwoDialog(2, getResources().getString(R.string.exit_logon));
			break;

		case GO_BTN: // 开始进行运动或者套餐
			// Starting needs a loaded list and a selection. Row type 1 starts a single motion with
			// Data_Type and ex_id; any other type starts a programme stage with its title,
			// Program_Type, Data_Id and From_UserInfo.
			if (mCollectList != null)
				if (mSelectPosition != -1) {
					// An index past the end of the list does nothing.
					if (mSelectPosition > mCollectList.size() - 1) {
						return;
					}

					User_Collect user_Collect = mCollectList.get(mSelectPosition);
					int data_type = user_Collect.getData_type();
					int data_id = user_Collect.getData_id();
					if (user_Collect.getType() == 1) { // 运动
						mIntent = new Intent(this, SingleMotionStartActivity.class);
						mIntent.putExtra("Top_Title", getResources().getString(R.string.single_motion));
						mIntent.putExtra("Data_Type", data_type);
						mIntent.putExtra("ex_id", data_id);
					} else { // 套餐
						mIntent = new Intent(this, ProgramStageActivity.class);
						mIntent.putExtra("Top_Title", getResources().getString(R.string.program));
						mIntent.putExtra("Title", user_Collect.getTitle()); // 套餐名称
						mIntent.putExtra("Program_Type", data_type);
						mIntent.putExtra("Data_Id", data_id);
						mIntent.putExtra("From_UserInfo", true);
					}
					startActivity(mIntent);
				}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new confirm dialog on each call; the type argument decides what onConfirm does, and
	 * cancelling does nothing.
	 */
	private void showTwoDialog(final int type, String title) {
		mTwoDialog = new ConfirmTwoDialog(this);
		mTwoDialog.setContentTx(title);
		mTwoDialog.show();

		mTwoDialog.setIOnConfirmListener(new ConfirmTwoDialog.IOnConfirmListener() {

			@Override
			public void onNegative() {
			}

			@Override
			public void onConfirm() {
				switch (type) {
				case 1: // 确定重置
					// 重置g因数时间
					ContentValues values = new ContentValues();
					// Zeroes both statistics for this user in the database, then sets the labels
					// directly instead of reloading; "0H0M0S" is what secondToTime(0) returns.
					values.put("gf_average", 0);
					values.put("total_time", 0);
					String username = getUserName();
					LitePalUtil.useUserInfo();
					LitePal.updateAll(User_Info.class, values, "username = ?", username);
					mGFactorTx.setText(String.format(getResources().getString(R.string.g_factor_average), "0.0"));
					mTotalTimeTx.setText(String.format(getResources().getString(R.string.total_work_time), "0H0M0S"));
					break;
				case 2: // 确定返回登录
					// Clearing the stored username logs the user off before returning to
					// MainActivity, and finish removes this screen.
					mApplicationContext.setUserName(null);
					startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
					finish();
					break;
				}
			}
		});
	}

	/**
	 * Splits a count of seconds with no cap on hours. For example, 3725 gives 1H2M5S and 90000
	 * gives 25H0M0S.
	 */
	private String secondToTime(long second) {
		long h = second / 60 / 60;
		long m = second / 60 % 60;
		long s = second % 60;
		return h + "H" + m + "M" + s + "S";
	}

	/**
	 * Runs on the main thread for events posted with this tag; false is ignored, and true reloads
	 * both the profile and the list.
	 */
	@Subscriber(tag = "UpDate_UserInfo_Tag", mode = ThreadMode.MAIN)
	public void onUpDateUserInfo(boolean is_update) {
		if (is_update)
			setloadDatas();
	}
}
