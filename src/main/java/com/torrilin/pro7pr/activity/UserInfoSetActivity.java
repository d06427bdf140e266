/*
 * Runs the new-user profile form: it inflates a layout into the base screen's content area and
 * collects name, surname, age, weight, height, sex, language and a head photo. Three pieces of
 * state are filled in before confirming and read when saving: mHeadImgPath is set from
 * onActivityResult by the gallery or camera flow, mCountry is set by the language dialog callback,
 * and the weight/height unit lives only in the weight field's hint, which the unit button toggles.
 * Confirming writes everything with LitePal into the User_Info rows whose username equals the
 * "UserName" intent extra, then closes after the success dialog. A photo or language picked after
 * confirming is not saved.
 */
package com.torrilin.pro7pr.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.litepal.LitePal;

/**
 *
 * 新用户信息注册
 *
 */

public class UserInfoSetActivity extends BaseActivity{

    private EditText mNameEd;
    private EditText mSurnameEd;
    private EditText mAgeEd;
    private EditText mWeightEd;
    private EditText mHeightEd;
    private EditText mLanguageEd;

    private Button mTypeBtn;

    private RadioButton mFamaleRb;
    private RadioButton mMaleRb;
    private ConfirmDialog mDialog;

    private LanguageCountryDialog mLanguageDialog;
    /**
     * Stays empty until an item is picked in the language dialog. It is saved as the "country"
     * column.
     */
    private String mCountry="";

    /**
     * This array and mLanguageArray are read with the same dialog position. This one gives the
     * value stored as country, and mLanguageArray gives the text shown in the language field.
     */
    private String[] mLanguageType;
    private String[] mLanguageArray;

    private ImageView mHeadImg;
    /**
     * Holds the file path saved as head_img. The gallery result sets it to the media DATA path and
     * the camera result sets it to a new cache file. It is saved as "" when no photo was chosen.
     */
    private String mHeadImgPath="";
    private Intent mIntent;

    @Override
    protected void  onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLanguageType = getResources().getStringArray(R.array.country_type);
        mLanguageArray = getResources().getStringArray(R.array.country_array);

    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE,View.GONE,View.GONE);

        setWelcomeTxVisibility(View.GONE);
        mTopTx.setText(R.string.new_user_register);
        mTitleTx.setText(R.string.Establish_new_user);
        mGoBtn.setText(R.string.confirm_go);
        // The content box is 420 converted height units tall, with 50 converted width units of
        // margin on each side, and is centred horizontally.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mSystemUtil.getCurrentHeight(420));
        contentParams.leftMargin= mSystemUtil.getCurrentWidth(50);
        contentParams.rightMargin= mSystemUtil.getCurrentWidth(50);
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        // attachToRoot is false, so the view is added by the next line with contentParams rather
        // than the layout's own root params.
        View contentView =  LayoutInflater.from(this).inflate(R.layout.activity_user_info_set,mContentLayout,false);
        mContentLayout.addView(contentView,contentParams);
        mHeadImg = (ImageView)contentView.findViewById(R.id.head_img);
        Button caneraBtn = (Button)contentView.findViewById(R.id.canera_btn);
        Button albumBtn = (Button)contentView.findViewById(R.id.album_btn);

        // Both sides go through getCurrentWidth, so width and height are converted the same way.
        mHeadImg.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(230),mSystemUtil.getCurrentWidth(180)));


        // The camera and album buttons are the same converted 100x100 square, pinned to the left
        // and right edges, each 50 units in from its edge.
        RelativeLayout.LayoutParams caneraParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(100),mSystemUtil.getCurrentWidth(100));
        caneraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        caneraParams.leftMargin =  mSystemUtil.getCurrentWidth(50);
        caneraParams.topMargin =  mSystemUtil.getCurrentHeight(30);
        caneraBtn.setLayoutParams(caneraParams);

        RelativeLayout.LayoutParams  albumParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(100),mSystemUtil.getCurrentWidth(100));
        albumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        albumParams.rightMargin = mSystemUtil.getCurrentWidth(50);
        albumParams.topMargin = mSystemUtil.getCurrentHeight(30);
        albumBtn.setLayoutParams(albumParams);

        mNameEd = (EditText)contentView.findViewById(R.id.name_ed);
        mSurnameEd = (EditText)contentView.findViewById(R.id.surname_ed);
        mAgeEd = (EditText)contentView.findViewById(R.id.age_ed);
        mWeightEd= (EditText)contentView.findViewById(R.id.weight_ed);
        mHeightEd= (EditText)contentView.findViewById(R.id.height_ed);
        mLanguageEd = (EditText)contentView.findViewById(R.id.language_ed);
        mTypeBtn = (Button)contentView.findViewById(R.id.type_btn);
        mMaleRb = (RadioButton)contentView.findViewById(R.id.male_rb);
        mFamaleRb=(RadioButton)contentView.findViewById(R.id.famale_rb);
        // The unit toggle button sits at the bottom left of its RelativeLayout.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(100),mSystemUtil.getCurrentWidth(100));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnParams.leftMargin =  mSystemUtil.getCurrentWidth(50);
        mTypeBtn.setLayoutParams(btnParams);

        caneraBtn.setOnClickListener(this);
        albumBtn.setOnClickListener(this);
        mLanguageEd.setOnClickListener(this);
        mTypeBtn.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this switch runs for the ids it knows.
        super.onClick(view);
        switch (view.getId() ){
            case GO_BTN:


                // GO_BTN triggers the save path. Language is the only field checked
                // before saving.
                String name = mNameEd.getText().toString().trim();
                String surname = mSurnameEd.getText().toString().trim();
                String age =  mAgeEd.getText().toString().trim();
                String  weight = mWeightEd.getText().toString().trim();
                String height = mHeightEd.getText().toString().trim();
                // Every field is trimmed, and every field except language is saved as typed, empty
                // text included.
                String language = mLanguageEd.getText().toString().trim();

                // On an empty language the dialog is shown and the method returns before anything
                // is written.
                if (  TextUtils.isEmpty(language)){
                    mDialog = new ConfirmDialog(UserInfoSetActivity.this);
                    mDialog.setContentTx(getResources().getString(R.string.please_choose_language));
                    mDialog.show();
                    return;
                }
                upDateUserInfo(name,surname,age,weight,height,language);

                break;
            case R.id.content_layout:
                hideKeyboard();
                break;
                case R.id.album_btn:
              Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // RESULT_LOAD_IMAGE is the gallery request; onActivityResult matches on it.
                startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
                break;
            case R.id.canera_btn:
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // RESULT_CAPTURE is the camera request; the result carries only the bitmap in the "data"
                // extra.
                startActivityForResult(captureIntent, RESULT_CAPTURE);
                break;
            case R.id.language_ed:
                // A new dialog is created on each tap. Its item listener is attached after show(),
                // which is still before the user can pick an item.
                mLanguageDialog = new LanguageCountryDialog(this);
                mLanguageDialog.setType(1);
                mLanguageDialog.show();

                mLanguageDialog.setOnItemClickListener(new IOnItemClickCountryListener() {
                    @Override
                    public void selectItem(int position, int imgResources,int type) {

                        // Position -1 is ignored, so both the text and mCountry keep their
                        // previous values. An exception from either array lookup is only printed.
                        if (position != -1) {
                            try {
                                mCountry = mLanguageType[position];
                                mLanguageEd.setText(mLanguageArray[position]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
                case R.id.type_btn:

                   // The current unit is known only from the hint. When the hint equals "lb", the
                   // hints switch to the kg/cm strings; for any other hint they switch to lb/feet.
                   String hint =  mWeightEd.getHint().toString();
                    if("lb".equals(hint)){
                        mTypeBtn.setBackgroundResource(R.drawable.weight_lb_pressed);

                        mWeightEd.setHint(R.string.weight_kg);
                        mHeightEd.setHint(R.string.height_cm);
                    }else {
                        mTypeBtn.setBackgroundResource(R.drawable.weight_kg_pressed);
                        mWeightEd.setHint(R.string.weight_lb);
                        mHeightEd.setHint(R.string.height_feet);
                    }
                break;
        }
    }

    /**
     * Builds one ContentValues keyed by column name. Only the columns put here change on the
     * matching rows.
     */
    private void upDateUserInfo(String name, String surname, String age,String weight ,String height,String language ){

        ContentValues values = new ContentValues();
        values.put("head_img",mHeadImgPath);
        values.put("name",name);
        values.put("surname",surname);
        values.put("age",age);
        values.put("weight",weight);
        values.put("height",height);
        // The weight unit is stored as the hint text itself, so the saved label is whatever the
        // toggle last set.
        values.put("weight_type",mWeightEd.getHint().toString());
        values.put("country",mCountry);
        values.put("language",language);
        // Sex is 1 only when the male button is checked. Female and neither-checked both store 0.
        values.put("sex",(mMaleRb.isChecked())?1:0);

        String userName = getIntent().getStringExtra("UserName");
        LitePalUtil.useUserInfo();
        // updateAll returns the number of rows changed. The update applies to every User_Info row
        // whose username matches the extra.
        int update = LitePal.updateAll(User_Info.class,values,"username = ?",userName);

        // Only when at least one row changed does the success dialog appear, and its confirm
        // closes the activity. With 0 rows nothing is shown and the form stays open.
        if( update > 0){
            ConfirmDialog dialog = new ConfirmDialog(UserInfoSetActivity.this);
            dialog.setContentTx(getResources().getString(R.string.register_success));
            dialog.show();
            dialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }




    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture matches neither branch, so the current photo and path are
        // kept.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null,
                        null);
                // Some providers give no cursor, no row or no DATA column; the photo then stays
                // as it was.
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (!cursor.moveToFirst() || columnIndex == -1) {
                    cursor.close();
                    return;
                }

                // The path is assigned before decoding, so it is stored even if no bitmap comes
                // back.
                mHeadImgPath = cursor.getString(columnIndex);
                cursor.close();

                // Decoded at about the preview's width.
                Bitmap bitmap = decodeSampledFile(mHeadImgPath, mSystemUtil.getCurrentWidth(230));


                mHeadImg.setImageBitmap(bitmap);


            }

            // 拍照
        } else if (requestCode == RESULT_CAPTURE && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                // With no output URI on the capture intent, the camera returns only a small bitmap
                // in the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                FileOutputStream fileOutputStream = null;
                // 定义文件保存的路径
                File filesDir = new File(getCacheDir(), "tmp_avatar");
                // mkdir does nothing if tmp_avatar already exists. The timestamped name on the
                // next line gives each capture its own file.
                filesDir.mkdir();
                // 文件名称
                mHeadImgPath = filesDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                try {
                    // 生成文件
                    fileOutputStream = new FileOutputStream(mHeadImgPath);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is flushed and closed only if it was opened, and a close failure
                    // is only printed.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The preview shows the in-memory bitmap, not the JPEG written above.
                mHeadImg.setImageBitmap(photo);

            }
        }

    }


}
