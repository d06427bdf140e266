/*
 * Serves six screens from one layout, chosen by the integer "Type" extra. They are user login with
 * registration and forgotten-password entry (0), switching user by going to the launcher (1),
 * showing a stored password after its hint question is answered (2), admin login to setup (3),
 * setting a four-digit protection code (4), and a factory-reset prompt (5). initView reads the
 * mode once into mType, relabels the two text fields for it and records which fields the keyboard
 * button may fill. onClick then routes the go button to the one handler for that mode. User
 * records are queried through LitePal after LitePalUtil.useUserInfo(), and every result is
 * reported through one shared ConfirmDialog.
 */
package com.torrilin.pro7pr.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.ui.dialog.ConfirmTwoDialog;
import com.torrilin.pro7pr.util.DataCleanManagerUtil;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class LoginActivity extends BaseActivity {

    /**
     * Screen mode from the "Type" extra, 0 to 5; any other value keeps the layout's default
     * labels, and the go button then does nothing.
     */
    private int mType;
    /**
     * Single dialog reused for every message; each caller sets its text before show, and some
     * attach a listener that finishes this activity on confirm.
     */
    private ConfirmDialog mDialog;
    private Intent mIntent;

    /**
     * The two fields are reused per mode: in mode 2 the first shows the hint question, and in mode
     * 4 the two hold the new code and its repeat.
     */
    private EditText mUsernameEd;
    private EditText mPasswordEd;
    /**
     * Fields handed to showKeyBoard, in screen order; mUsernameEd is added only in modes 0, 3, 4
     * and 5, and mPasswordEd is always added last.
     */
    private List<EditText> mEditTextList = new ArrayList<>();
    /**
     * Yes/no dialog created only for the factory reset confirmation.
     */
    private ConfirmTwoDialog mTwoDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        setWelcomeTxVisibility(View.GONE);
        mGoBtn.setText(R.string.confirm_go);

        // A missing extra gives 0, so a plain start, such as from MainActivity's login button,
        // shows the login screen.
        mType = getIntent().getIntExtra("Type", 0);

        // Content size comes from design values 700 by 420 scaled through mSystemUtil, centred
        // horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(700), mSystemUtil.getCurrentHeight(420));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login,
                mContentLayout, false);
        mContentLayout.addView(view, params);

        mUsernameEd = (EditText) view.findViewById(R.id.username_ed);
        mPasswordEd = (EditText) view.findViewById(R.id.password_ed);
        TextView usernameTx = (TextView) view.findViewById(R.id.username_tx);
        TextView passwordTx = (TextView) view.findViewById(R.id.password_tx);

        switch (mType) {
            case 0://登陆、注册
                mTopTx.setText(R.string.user_user_interface);
                mTitleTx.setText(R.string.user_interface);

                // This bottom-bar button gets id REFRESH_BTN, which onClick maps to the
                // forgotten-password lookup rather than a reload.
                Button refreshBtn = new Button(this);
                refreshBtn.setId(REFRESH_BTN);
                refreshBtn.setBackgroundResource(R.drawable.again_pressed);
                RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                        mSystemUtil.getCurrentWidth(110), mSystemUtil.getCurrentWidth(110));
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mBottomLayout.addView(refreshBtn, btnParams);

                view.findViewById(R.id.register_btn).setVisibility(View.VISIBLE);
                refreshBtn.setOnClickListener(this);
                view.findViewById(R.id.register_btn).setOnClickListener(this);
                mEditTextList.add(mUsernameEd);
                break;
            case 1://切换用户
                mTopTx.setText(R.string.user_user_interface);
                mTitleTx.setText(R.string.user_interface);
                // Switching user needs no name, so the name row is hidden; INVISIBLE keeps its
                // space, so the layout does not shift.
                usernameTx.setVisibility(View.INVISIBLE);
                mUsernameEd.setVisibility(View.INVISIBLE);
                break;
            case 2://忘记密码，查看密码问题
                mTopTx.setText(R.string.retrieve_password);
                mTitleTx.setText("");
                // Name passed in by retrievePassword; seePassword reads it again for the final
                // query.
                String userNameStr = getIntent().getStringExtra("User_Name");

                usernameTx.setText(R.string.password_question);
                passwordTx.setText(R.string.password_answer);

                // The record is fetched here only to show its hint question; retrievePassword has
                // already checked that it exists and has a question and answer before starting
                // this mode.
                LitePalUtil.useUserInfo();
                User_Info userInfoQ = LitePal.where("username = ?", userNameStr)
                        .findFirst(User_Info.class);
                mUsernameEd.setText(userInfoQ.getHint_question());
                // The question field is not focusable, so the shown text stays as stored;
                // seePassword matches it exactly.
                mUsernameEd.setFocusable(false);
                mPasswordEd.setHint(R.string.password_answer);
                break;
            case 3://进入SetUp界面密码输入
                mTopTx.setText(R.string.set_login);
                mTitleTx.setText(R.string.enter_name_and_password);
                mEditTextList.add(mUsernameEd);
                break;
            case 4://密码保护功能界面，重新设置密码
                mTopTx.setText(R.string.password_protection);
                mTitleTx.setText(R.string.password_set);
                // Both fields accept only digits, at most 4, matching the length check in
                // setPassword.
                mUsernameEd.setInputType(InputType.TYPE_CLASS_NUMBER);
                mPasswordEd.setInputType(InputType.TYPE_CLASS_NUMBER);
                mUsernameEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mPasswordEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                usernameTx.setText(R.string.new_password);
                passwordTx.setText(R.string.password_again);
                mUsernameEd.setHint("");
                mPasswordEd.setHint("");
                mEditTextList.add(mUsernameEd);
                break;
            case 5://恢复出厂设置界面的密码输入
                mTopTx.setText(R.string.recovery_factory_set);
                mTitleTx.setText(R.string.enter_the_password);
                // Prefilled with the same fixed pair that recoveryFactory checks, so the user only
                // confirms; editing either field makes the check fail.
                mUsernameEd.setText("admin");
                mPasswordEd.setText("2sHidpLS");
                mEditTextList.add(mUsernameEd);
                break;
        }

        view.findViewById(R.id.keyboard_btn).setOnClickListener(this);
        // Added in every mode after any mode-specific field, so the list order follows the screen.
        mEditTextList.add(mPasswordEd);

        mDialog = new ConfirmDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the GO_BTN result then depends on mType.
        super.onClick(v);
        switch (v.getId()) {
            case REFRESH_BTN://忘记密码
                retrievePassword();
                break;
            case R.id.register_btn://注册，跳转注册界面
                mIntent = new Intent(this, RegisterActivity.class);
                startActivity(mIntent);
                break;
            case GO_BTN:
                switch (mType) {
                    case 0://登录或注册
                        setLogin();
                        break;
                    case 1://切换用户，跳转桌面
                        // The home screen is reached by naming a launcher component directly:
                        // first one package, and if starting it throws, such as
                        // ActivityNotFoundException when that launcher is absent, the second one
                        // is tried.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn;
                        try {
                            cn = new ComponentName("com.android.launcher", "com.android.launcher2.Launcher");
                            intent.setComponent(cn);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cn = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
                            intent.setComponent(cn);
                            startActivity(intent);
                        }
                        break;
                    case 2://查看密码
                        seePassword();
                        break;
                    case 3://系统管理员界面，跳转SetUpActivity
                        adminLogin();
                        break;
                    case 4://重新设置密码
                        setPassword();
                        break;
                    case 5://恢复出厂设置
                        recoveryFactory();
                        break;
                }
                break;
            // Tapping outside the fields hides the keyboard.
            case R.id.content_layout:
                hideKeyboard();
                break;
            case R.id.keyboard_btn:
                showKeyBoard(mEditTextList);
                break;
        }
    }

    /**
     * 恢复出厂设置
     */
    private void recoveryFactory() {
        // Reset runs only when both trimmed fields equal the fixed admin pair and the user then
        // confirms the second dialog; a mismatch shows the incorrect-credentials message.
        String username = mUsernameEd.getText().toString().trim();
        String password = mPasswordEd.getText().toString().trim();
        if ("admin".equals(username) && "2sHidpLS".equals(password)) {
            mTwoDialog = new ConfirmTwoDialog(this);
            mTwoDialog.setContentTx(getResources().getString(R.string.recovery_factory));
            mTwoDialog.show();
            mTwoDialog.setIOnConfirmListener(new ConfirmTwoDialog.IOnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Order matters: app data is cleared and the serial port closed if the base
                    // class has a manager, then MainActivity is started and the process killed, so
                    // no in-memory state outlives the wipe.
                    DataCleanManagerUtil.cleanApplicationData(LoginActivity.this, "");
                    if (mSerialPortManager != null) {
                        mSerialPortManager.closeSerialPort();
                    }
                    mIntent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onNegative() {

                }
            });
        } else {
            mDialog.setContentTx(getResources().getString(R.string.name_and_password_incorrect));
            mDialog.show();
        }
    }

    /**
     * 重新设置密码
     */
    private void setPassword() {
        // Mismatch is checked before length: "12" and "13" report not-same, while "123" and "123"
        // pass that test and then get the four-digit message.
        String newPassword = mUsernameEd.getText().toString().trim();
        String newPasswordAgain = mPasswordEd.getText().toString().trim();
        if (!newPassword.equals(newPasswordAgain)) {
            mDialog.setContentTx(getResources().getString(R.string.password_not_same));
            mDialog.show();
        } else {
            if (newPassword.length() == 4 && newPasswordAgain.length() == 4) {
                // The code is stored under Constants.PASSWORD_CODE in shared preferences;
                // confirming the success dialog closes this screen.
                SharePreferenceUtil.putString(this, Constants.PASSWORD_CODE, newPassword);
                mDialog.setContentTx(getResources().getString(R.string.password_set_success));
                mDialog.show();
                mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            } else {
                mDialog.setContentTx(getResources().getString(R.string.input_four_password));
                mDialog.show();
            }
        }
    }

    /**
     * 管理员登陆界面，输入用户名密码，如果正确，跳转至SetUpActivity
     */
    private void adminLogin() {
        // Both trimmed fields must equal fixed literal credentials; on success SetUpActivity opens
        // and this screen finishes, so Back does not return here.
        String username = mUsernameEd.getText().toString().trim();
        String password = mPasswordEd.getText().toString().trim();
        if ("admin".equals(username) && "PPPro7".equals(password)) {
            mIntent = new Intent(this, SetUpActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            mDialog.setContentTx(getResources().getString(R.string.name_and_password_incorrect));
            mDialog.show();
        }
    }

    private void seePassword() {
        // Name, shown question and typed answer must all match in one query, so a wrong answer
        // yields null and the incorrect-answer message. On a match the stored password is appended
        // to the password label, and confirming closes this screen.
        String question = mUsernameEd.getText().toString().trim();
        String answer = mPasswordEd.getText().toString().trim();
        String userNameStr = getIntent().getStringExtra("User_Name");

        LitePalUtil.useUserInfo();
        User_Info userInfo = LitePal.where("username = ? and hint_question = ? and hint_answer = ?",
                userNameStr, question, answer).findFirst(User_Info.class);
        if (userInfo != null) {
            String passwordTx = getResources().getString(R.string.password);
            mDialog.setContentTx(passwordTx + userInfo.getPassword());
            mDialog.show();
            mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            mDialog.setContentTx(getResources().getString(R.string.password_answer_incorrect));
            mDialog.show();
        }
    }

    /**
     * 忘记密码，根据账户在数据库中查找，如果没有找到，提示用户名有误；如果找到，
     * 判断是否创建了密码问题，没有则提示，有则携带数据跳转至LoginActivity，设置密码要访问的问题
     */
    private void retrievePassword() {
        // Uses whatever is typed in the name field of the mode-0 screen; blank input is rejected
        // before any query.
        String username = mUsernameEd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            mDialog.setContentTx(getResources().getString(R.string.input_username));
            mDialog.show();
        } else {
            LitePalUtil.useUserInfo();
            User_Info userInfo = LitePal.where("username = ?", username)
                    .findFirst(User_Info.class);
            if (userInfo == null) {
                mDialog.setContentTx(getResources().getString(R.string.not_username));
                mDialog.show();
            } else {
                String question = userInfo.getHint_question();
                String answer = userInfo.getHint_answer();
                // Both question and answer must be non-empty, or mode 2 would have nothing to
                // check against.
                if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                    mDialog.setContentTx(getResources().getString(R.string.not_password_question));
                    mDialog.show();
                } else {
                    // Opens a new instance of this activity in mode 2 with the name; the current
                    // instance stays underneath.
                    mIntent = new Intent(this, LoginActivity.class);
                    mIntent.putExtra("Type", 2);
                    mIntent.putExtra("User_Name", username);
                    startActivity(mIntent);
                }
            }
        }
    }

    /**
     * 登陆，查询数据库是否有该用户名，是否与对应的密码匹配
     */
    private void setLogin() {
        // Name and password are matched in one query, so an unknown name and a wrong password give
        // the same error.
        String username = mUsernameEd.getText().toString().trim();
        String password = mPasswordEd.getText().toString().trim();

        LitePalUtil.useUserInfo();
        User_Info userInfo = LitePal.where("username = ? and password = ?", username,
                password).findFirst(User_Info.class);
        if (userInfo != null) {
            // The logged-in name is kept on the application object; MainActivity's login button
            // reads it to choose between login and user info.
            mApplicationContext.setUserName(username);

            String country = userInfo.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // Country is stored as language and region joined by an underscore, e.g. "en_US"
                // saves language "en" and country "US".
                String[] countryStr = country.split("_");
                SharePreferenceUtil.putString(this, Constants.LANGUAGE, countryStr[0]);
                SharePreferenceUtil.putString(this, Constants.COUNTRY, countryStr[1]);
            }

            mIntent = new Intent(this, UserInfoActivity.class);
            startActivity(mIntent);
            // UserInfoActivity is started first, then the application's finishAllActivity is
            // called.
            mApplicationContext.finishAllActivity();
        } else {
            mDialog.setContentTx(getResources().getString(R.string.error_username_password));
            mDialog.show();
        }
    }


}
