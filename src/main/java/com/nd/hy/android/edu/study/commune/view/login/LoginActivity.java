/*
 * Checks the entered user name and password, sends the name with the password's MD5 hash to the
 * user service, and closes the screen when the call emits. The button is disabled for the length
 * of the call and enabled again on success or error. bind delivers the outcome on the main thread
 * and drops it once the activity is destroyed.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;

import rx.functions.Action1;

/**
 * 登录：the data layer stores the session (MASUSS) and the user name on success.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private CustomEditText mEtUserName;
    private CustomEditText mEtPassword;
    private Button         mBtnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        SimpleHeader header = (SimpleHeader) findViewById(R.id.simple_header);
        header.setCenterText("登录");
        mEtUserName = (CustomEditText) findViewById(R.id.login_username);
        mEtPassword = (CustomEditText) findViewById(R.id.login_password);
        mBtnLogin = (Button) findViewById(R.id.login_button);
        // Turning off long click on the password's inner EditText removes the long-press text
        // selection menu, so the field's text cannot be copied through it.
        mEtPassword.getEditText().setLongClickable(false);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No fast-click filter: the button is disabled while a login is under way.
        if (v.getId() == R.id.login_button) {
            login();
        }
    }

    private void login() {
        // Both values are trimmed, as the password reset screen trims the password it hashes.
        final String userName = mEtUserName.getEditTextInput();
        // The plain password is passed on only through MD5.toMd5.
        String password = mEtPassword.getEditTextInput();
        if (TextUtils.isEmpty(userName)) {
            showMessage("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
            return;
        }
        // Disabled before subscribing, so a second tap cannot start another login while this one
        // runs.
        mBtnLogin.setEnabled(false);
        bind(getDataLayer().getUserService().login(userName, MD5.toMd5(password)))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        mBtnLogin.setEnabled(true);
                        showMessage("登录成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBtnLogin.setEnabled(true);
                        String message = throwable.getMessage();
                        // Errors without a message fall back to toString(), which includes the
                        // exception's class name.
                        showMessage(message == null ? throwable.toString() : message);
                    }
                });
    }
}
