/*
 * Lets the user edit a stored profile. initView builds the form inside the base activity's content
 * layout, and setUserInfo fills it from the User_Info passed in the launching Intent. Clicks
 * switch the weight unit, open a country dialog, or start the camera or gallery, and
 * onActivityResult records the chosen photo path. The go button checks the passwords and language,
 * then upDateUserInfo writes every field through LitePal to the row whose username matches
 * getUserName(). After success and confirmation, the stored user name is cleared, MainActivity is
 * started with Jump_Type 1, and all activities are finished.
 */
package com.torrilin.pro7pr.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.listener.IOnItemClickCountryListener;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.ui.dialog.LanguageCountryDialog;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.litepal.LitePal;

/**
 * 修改个人信息
 */

public class UserInfoModifyActivity extends BaseActivity {

	/**
	 * Both request codes are matched in onActivityResult, so they must stay different from each
	 * other.
	 */
	private static final int ALBUM_REQUEST_CODE = 10000;// 照片选择requestCode
	private static final int CANERA_REQUEST_CODE = 10001;// 照片拍摄requestCode

	private ImageView mHeadImg;// 头像
	private EditText mNameEd;// 名
	private EditText mSurnameEd;// 姓
	private RadioButton mMaleRb;// 男
	private RadioButton mFamaleRb;// 女
	private EditText mAgeEd;// 年龄
	private EditText mWeightEd;// 体重
	private EditText mHeightEd;// 身高
	/**
	 * No field holds the unit. The weight hint text carries it: onClick reads it to toggle, and
	 * upDateUserInfo saves it as weight_type.
	 */
	private Button mTypeBtn;// kg或lb的切换按钮
	private EditText mLanguageEd;// 语言
	private EditText mPasswordEd;// 密码
	private EditText mPasswordAgainEd;// 再次输入密码
	private LanguageCountryDialog mLanguageDialog;// 选择国家对话框
	/**
	 * mLanguageArray and mLanguageType are parallel arrays, so index i of one matches index i of
	 * the other. The try/catch blocks guard an index that is past the end of mLanguageType.
	 */
	private String[] mLanguageArray;// 显示名称
	private String[] mLanguageType;// 缩写
	private ConfirmDialog mDialog;

	/**
	 * Stays "" until setUserInfo finds a matching name or the dialog reports a choice.
	 */
	private String mCountry = "";// 存储国家缩写

	/**
	 * Stays "" unless a photo was picked or taken, and "" keeps the stored head_img unchanged.
	 */
	private String mHeadImgPath = "";// 头像存储路径

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mLanguageArray = getResources().getStringArray(R.array.country_array);
		mLanguageType = getResources().getStringArray(R.array.country_type);
		mGoBtn.setText(R.string.confirm_go);

		// The height is scaled from a 420 design value, so the form fills the same share of the
		// screen on every device.
		LinearLayout.LayoutParams contenrLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mSystemUtil.getCurrentHeight(420));
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_user_info_modify, mContentLayout, false);
		mContentLayout.addView(contentView, contenrLayoutParams);

		mHeadImg = (ImageView) contentView.findViewById(R.id.head_img);// 头像
		Button caneraBtn = (Button) contentView.findViewById(R.id.canera_btn);// 拍照
		Button albumBtn = (Button) contentView.findViewById(R.id.album_btn);// 相册

		// Width and height are both scaled by screen width, so the 230:180 shape holds on any
		// screen.
		mHeadImg.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil
				.getCurrentWidth(230), mSystemUtil.getCurrentWidth(180)));

		RelativeLayout.LayoutParams caneraParams = new RelativeLayout.LayoutParams(
				mSystemUtil.getCurrentWidth(100), mSystemUtil
						.getCurrentWidth(100));
		caneraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		caneraParams.leftMargin = mSystemUtil.getCurrentWidth(50);
		caneraParams.topMargin = mSystemUtil.getCurrentHeight(30);
		caneraBtn.setLayoutParams(caneraParams);

		RelativeLayout.LayoutParams albumParams = new RelativeLayout.LayoutParams(
				mSystemUtil.getCurrentWidth(100), mSystemUtil
						.getCurrentWidth(100));
		albumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		albumParams.rightMargin = mSystemUtil.getCurrentWidth(50);
		albumParams.topMargin = mSystemUtil.getCurrentHeight(30);
		albumBtn.setLayoutParams(albumParams);

		mNameEd = (EditText) contentView.findViewById(R.id.name_ed);
		mSurnameEd = (EditText) contentView.findViewById(R.id.surname_ed);
		mAgeEd = (EditText) contentView.findViewById(R.id.age_ed);
		mWeightEd = (EditText) contentView.findViewById(R.id.weight_ed);
		mHeightEd = (EditText) contentView.findViewById(R.id.height_ed);
		mLanguageEd = (EditText) contentView.findViewById(R.id.language_ed);
		mMaleRb = (RadioButton) contentView.findViewById(R.id.male_rb);
		mFamaleRb = (RadioButton) contentView.findViewById(R.id.famale_rb);// 女
		mTypeBtn = (Button) contentView.findViewById(R.id.type_btn);
		mPasswordEd = (EditText) contentView.findViewById(R.id.password_ed);
		mPasswordAgainEd = (EditText) contentView
				.findViewById(R.id.password_again_ed);

		mTypeBtn.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil
				.getCurrentWidth(100), mSystemUtil.getCurrentWidth(100)));

		// All four views route to onClick below, which tells them apart by view id.
		caneraBtn.setOnClickListener(this);
		albumBtn.setOnClickListener(this);
		mTypeBtn.setOnClickListener(this);
		mLanguageEd.setOnClickListener(this);

		// A single dialog is reused for validation messages and for the success prompt.
		mDialog = new ConfirmDialog(this);

		// Must run last, because it writes into the views and reads the arrays loaded above.
		setUserInfo();
	}

	/**
	 * 用户信息显示
	 */
	private void setUserInfo() {
		// The "UserInfo" extra is read without a null check, so the caller must always supply it.
		User_Info user_Info = (User_Info) getIntent().getSerializableExtra(
				"UserInfo");
		String headImg = user_Info.getHead_img();
		if (!TextUtils.isEmpty(headImg)) {
			// Decoded to the scaled 230 width of mHeadImg.
			mHeadImg.setImageBitmap(decodeSampledFile(headImg, mSystemUtil.getCurrentWidth(230)));
		}
		String name = user_Info.getName();
		if (!TextUtils.isEmpty(name)) {
			mNameEd.setText(name);
		}
		String surname = user_Info.getSurname();
		if (!TextUtils.isEmpty(surname)) {
			mSurnameEd.setText(surname);
		}
		String weight = user_Info.getWeight();
		if (!TextUtils.isEmpty(weight)) {
			mWeightEd.setText(weight);
		}
		// Only "lb" switches the button and hints, and any other value leaves the layout's
		// defaults.
		if ("lb".equals(user_Info.getWeight_type())) {
			mTypeBtn.setBackgroundResource(R.drawable.weight_kg_pressed);
			mWeightEd.setHint(R.string.weight_lb);
			mHeightEd.setHint(R.string.height_feet);
		}
		String age = user_Info.getAge();
		if (!TextUtils.isEmpty(age)) {
			mAgeEd.setText(age);
		}
		String height = user_Info.getHeight();
		if (!TextUtils.isEmpty(height)) {
			mHeightEd.setText(height);
		}
		// Both fields are prefilled, so saving without editing passes the match check in onClick.
		mPasswordEd.setText(user_Info.getPassword());
		mPasswordAgainEd.setText(user_Info.getPassword());

		// Sex 1 means male and any other value shows female; upDateUserInfo writes back 1 or 0.
		if (user_Info.getSex() == 1) {
			mMaleRb.setChecked(true);
			mFamaleRb.setChecked(false);
		} else {
			mMaleRb.setChecked(false);
			mFamaleRb.setChecked(true);
		}
		String language = user_Info.getLanguage();
		if (!TextUtils.isEmpty(language)) {
			mLanguageEd.setText(language);
			LogUtil.d("UserInfoModifyActivity", "----------"
					+ mLanguageArray.length);
			// The loop does not break, so the last matching name wins. With no match, mCountry
			// keeps its old value.
			for (int i = 0; i < mLanguageArray.length; i++) {
				if (language.equals(mLanguageArray[i])) {
					try {
						mCountry = mLanguageType[i];
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own clicks first; GO_BTN below comes from the base activity.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.content_layout:// 点击空白处关闭软键盘
				hideKeyboard();
				break;
			case R.id.canera_btn:// 拍照
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CANERA_REQUEST_CODE);
				break;
			case R.id.album_btn:// 相册
				Intent albumIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
				break;
			case R.id.type_btn:
				// The current hint picks the direction: a hint of "lb" switches to kg/cm, and
				// anything else switches to lb/feet.
				String weightHide = mWeightEd.getHint().toString();
				if ("lb".equals(weightHide)) {
					mTypeBtn.setBackgroundResource(R.drawable.weight_lb_pressed);
					mWeightEd.setHint(R.string.weight_kg);
					mHeightEd.setHint(R.string.height_cm);
				} else {
					mTypeBtn.setBackgroundResource(R.drawable.weight_kg_pressed);
					mWeightEd.setHint(R.string.weight_lb);
					mHeightEd.setHint(R.string.height_feet);
				}
				break;

			case R.id.language_ed:// 选择国家
				// A fresh dialog is created on every tap, with type 1.
				mLanguageDialog = new LanguageCountryDialog(this);
				mLanguageDialog.setType(1);
				mLanguageDialog.show();
				mLanguageDialog
						.setOnItemClickListener(new IOnItemClickCountryListener() {
							@Override
							public void selectItem(int position,
									int imgResources, int type) {
								// Position -1 means no selection, so the country and the field
								// stay as they were.
								if (position != -1) {
									try {
										mCountry = mLanguageType[position];
										LogUtil.d("UserInfoModifyActivity",
												mCountry
										);
										mLanguageEd
												.setText(mLanguageArray[position]);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
				break;
			case GO_BTN:// 修改用户信息

				final String name = mNameEd.getText().toString().trim();
				final String surnName = mSurnameEd.getText().toString().trim();
				final String age = mAgeEd.getText().toString().trim();
				final String weight = mWeightEd.getText().toString().trim();
				final String height = mHeightEd.getText().toString().trim();
				final String language = mLanguageEd.getText().toString().trim();
				final String password = mPasswordEd.getText().toString().trim();
				final String passwordAgain = mPasswordAgainEd.getText()
						.toString().trim();

				// The check fails only when both fields are empty. For example, "abc" and "" skip
				// this check and fail the equality check below with password_not_same.
				if (TextUtils.isEmpty(password)
						&& TextUtils.isEmpty(passwordAgain)) {
					mDialog.setContentTx(getResources().getString(
							R.string.input_password));
					mDialog.show();
					return;
				}
				if (!password.equals(passwordAgain)) {
					mDialog.setContentTx(getResources().getString(
							R.string.password_not_same));
					mDialog.show();
					return;
				}
				// The language field is filled only from setUserInfo or the dialog, since its
				// click opens the chooser.
				if (TextUtils.isEmpty(language)) {
					mDialog = new ConfirmDialog(this);
					mDialog.setContentTx(getResources().getString(
							R.string.please_choose_language));
					mDialog.show();
					return;
				}
				upDateUserInfo(name, surnName, age, weight, height, language,
						password);
				break;
		}
	}

	/**
	 * 修改用户信息
	 */
	private void upDateUserInfo(final String name, final String surnName,
								final String age, final String weight, final String height,
								final String language, final String password) {
		ContentValues values = new ContentValues();
		// The stored head image is overwritten only when a new photo path was recorded.
		if (!TextUtils.isEmpty(mHeadImgPath)) {
			values.put("head_img", mHeadImgPath);
		}
		values.put("name", name);
		values.put("surname", surnName);
		values.put("age", age);
		values.put("weight", weight);
		values.put("height", height);
		// The unit is saved as the hint text itself, the same value setUserInfo compares with
		// "lb".
		values.put("weight_type", mWeightEd.getHint().toString());
		// Country is always written, even as "". Language is written only when a country code was
		// resolved, so a name that matches no array entry is not saved.
		values.put("country", mCountry);
		if (!TextUtils.isEmpty(mCountry)) {
			values.put("language", language);
		}
		values.put("sex", mMaleRb.isChecked() ? 1 : 0);
		values.put("password", password);
		// Runs before updateAll, so keep this order.
		LitePalUtil.useUserInfo();
		// Updates every User_Info row whose username equals the current user and returns how many
		// rows changed.
		int resultCount = LitePal.updateAll(User_Info.class, values,
				"username = ?", getUserName());
		// When zero rows change, no dialog is shown and the screen stays open with the edits.
		if (resultCount > 0) {
			mDialog.setContentTx(getResources().getString(R.string.setup_ok));
			mDialog.setConfirmTx(getResources().getString(R.string.yes));
			mDialog.show();
			mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
				@Override
				public void onConfirm() {
					// The user name is cleared before MainActivity starts, and finishAllActivity
					// then closes this screen along with the others.
					mApplicationContext.setUserName(null);
					mIntent = new Intent(UserInfoModifyActivity.this,
							MainActivity.class);
					mIntent.putExtra("Jump_Type", 1);
					startActivity(mIntent);
					mApplicationContext.finishAllActivity();
				}
			});

		}
	}

	/**
	 * 页面跳转结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ALBUM_REQUEST_CODE:// 相册结果返回
				// A cancelled pick or a null intent falls through to break and changes nothing.
				if (resultCode == RESULT_OK && null != data) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// 设置查询条件
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// Some providers give no cursor, no row or no DATA column; the photo then
					// stays as it was.
					if (cursor == null) {
						return;
					}
					// getColumnIndex returns -1 when the provider has no DATA column, which the
					// next check catches.
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					// 得到游标, 游标 移到首行
					if (!cursor.moveToFirst() || columnIndex == -1) {
						cursor.close();
						return;
					}
					// 获取索引
					mHeadImgPath = cursor.getString(columnIndex);// 获取图片路径
					cursor.close();
					Bitmap bitmap = decodeSampledFile(mHeadImgPath, mSystemUtil.getCurrentWidth(230));
					mHeadImg.setImageBitmap(bitmap);
					return;
				}
				break;
			case CANERA_REQUEST_CODE:// 拍照结果返回
				if (resultCode == RESULT_OK) {
					if (null != data) {
						// With no output URI in the capture intent, the camera returns only a
						// small bitmap in the "data" extra.
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");// 获取拍照照片Bitmap
						File file = new File(getCacheDir(), "tmp_avatar");// 保存路径设置
						// The return value is ignored, so an existing tmp_avatar directory is
						// fine.
						file.mkdir();
						// A millisecond timestamp gives each shot its own file, and earlier shots
						// remain in the cache directory.
						mHeadImgPath = file.getAbsolutePath() + File.separator
								+ System.currentTimeMillis() + ".jpg";
						FileOutputStream outputStream = null;
						try {
							outputStream = new FileOutputStream(mHeadImgPath);
							// JPEG quality 100 stores the image at maximum quality.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									outputStream);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							// flush and close run even when opening the file failed, because they
							// are in finally with a null guard.
							try {
								if (outputStream != null) {
									outputStream.flush();
									outputStream.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The view shows the in-memory bitmap rather than reading back the saved
						// file.
						mHeadImg.setImageBitmap(bitmap);
						return;
					}
					return;
				}
				break;
		}
	}

}
