/*
 * Collects a username, a password, a repeated password and a hint question and answer, checks them
 * in a fixed order, and saves a new User_Info row when the name is unused. initView inflates the
 * form and gathers the five fields. Pressing the base go button runs the checks in onClick. Only
 * when all checks pass does toRegister query for duplicates, save the row and move on to
 * UserInfoSetActivity. Each failed check shows its message in the one shared ConfirmDialog.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {
    private Intent mIntent;
    private EditText mUsernameEd;
    private EditText mPasswordEd;
    private EditText mPasswordAgainEd;
    private EditText mHintQuestionEd;
    private EditText mHintAnswerEd;
    /**
     * One dialog is reused, and each failure replaces its text before showing it.
     */
    private ConfirmDialog mDialog;
    /**
     * Filled in form order in initView and handed as a whole to showKeyBoard when the keyboard
     * button is pressed.
     */
    private List<EditText> mEditTextList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        setWelcomeTxVisibility(View.GONE);
        mTopTx.setText(R.string.new_user_register);
        mTitleTx.setText(R.string.Establish_new_user);
        mGoBtn.setText(R.string.confirm_go);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(1100), mSystemUtil.getCurrentHeight(435));
        layoutParams.leftMargin = mSystemUtil.getCurrentWidth(50);
        layoutParams.rightMargin = mSystemUtil.getCurrentWidth(50);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_register, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        mUsernameEd = (EditText) view.findViewById(R.id.username_ed);
        mPasswordEd = (EditText) view.findViewById(R.id.password_ed);
        mPasswordAgainEd = (EditText) view.findViewById(R.id.password_again_ed);
        mHintQuestionEd = (EditText) view.findViewById(R.id.hint_question_ed);
        mHintAnswerEd = (EditText) view.findViewById(R.id.hint_answer_ed);

        view.findViewById(R.id.keyboard_btn).setOnClickListener(this);

        mEditTextList.add(mUsernameEd);
        mEditTextList.add(mPasswordEd);
        mEditTextList.add(mPasswordAgainEd);
        mEditTextList.add(mHintQuestionEd);
        mEditTextList.add(mHintAnswerEd);

        mDialog = new ConfirmDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.content_layout:
                hideKeyboard();
                break;
            // right-hand "go" button of the base layout
            case GO_BTN:
                // All inputs are trimmed, so a field holding only spaces counts as empty in the
                // checks below.
                String username = mUsernameEd.getText().toString().trim();
                String password = mPasswordEd.getText().toString().trim();
                String passwordAgain = mPasswordAgainEd.getText().toString().trim();
                String hintQuestion = mHintQuestionEd.getText().toString().trim();
                String hintAnswer = mHintAnswerEd.getText().toString().trim();

                // Checks run in order: username, then passwords, then matching, then the hint
                // pair, and the first failure decides the message. Example: an empty username with
                // everything else filled shows input_username.
                if (!username.isEmpty()) {
                    // Passes when at least one password field is non-empty. One filled field and
                    // one empty field then fail the equality check below and show
                    // password_not_same. Two empty fields show input_password.
                    if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(passwordAgain)) {
                        if (password.equals(passwordAgain)) {
                            // Both the hint question and the answer are required.
                            if (!TextUtils.isEmpty(hintQuestion) && !TextUtils.isEmpty(hintAnswer)) {
                                toRegister(username, password, hintQuestion, hintAnswer);
                            } else {
                                mDialog.setContentTx(getResources().getString(R.string.not_password_question));
                                mDialog.show();
                            }
                        } else {
                            mDialog.setContentTx(getResources().getString(R.string.password_not_same));
                            mDialog.show();
                        }
                    } else {
                        mDialog.setContentTx(getResources().getString(R.string.input_password));
                        mDialog.show();
                    }
                } else {
                    mDialog.setContentTx(getResources().getString(R.string.input_username));
                    mDialog.show();
                }
                break;
            case R.id.keyboard_btn:
                showKeyBoard(mEditTextList);
                break;
        }
    }

    private void toRegister(String username, String password, String hintQuestion,
                            String hintAnswer) {
        // Called before the count query and the save below.
        LitePalUtil.useUserInfo();
        // Counts existing rows with the same trimmed username, and any non-zero count rejects the
        // name before anything is written.
        int count = LitePal.where("username = ?", username).count(User_Info.class);
        if (count != 0) {
            mDialog.setContentTx(getResources().getString(R.string.user_name_repeated));
            mDialog.show();
        } else {
            User_Info userInfo = new User_Info();
            userInfo.setUsername(username);
            userInfo.setPassword(password);
            userInfo.setHint_question(hintQuestion);
            userInfo.setHint_answer(hintAnswer);
            // The save result decides navigation. When it returns false, nothing is shown and the
            // screen stays as it is.
            boolean saveSuccess = userInfo.save();
            if (saveSuccess) {
                // Clears the application's stored user name before moving on. UserInfoSetActivity
                // receives the new name under "UserName" instead.
                mApplicationContext.setUserName(null);
                mIntent = new Intent(this, UserInfoSetActivity.class);
                mIntent.putExtra("UserName", username);
                startActivity(mIntent);
                // Finishing removes the form from the back stack, so going back does not return to
                // the filled-in registration screen.
                finish();
            }
        }
    }
}
