/*
 * Lets the user set a new password and then sends them back to login. Views are injected, then
 * wired in a fixed order: afterCreate runs initHeader, bindView and bindListener, and bindListener
 * relies on the inner views that bindView caches. Two boolean flags, IsNewPassword and
 * IsConfirmPassword, are shared by the text watchers and kept in step with whether each field has
 * text. The reset button is enabled only while both flags are true. A reset click runs judge,
 * which validates locally and then calls requestUpdate to post the hashed password with the
 * activeToken and tele intent extras.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

import org.apache.http.Header;
import org.json.JSONObject;

public class updatePasswordActivity extends BaseActivity implements  View.OnClickListener{

  @InjectView(R.id.update_password_login)
  CustomEditText newPassword;
  @InjectView(R.id.update_password_cardpassword)
  CustomEditText confirmPassword;
  @InjectView(R.id.update_password_useCard)
  Button mBtnReset;
  @InjectView(R.id.update_top)
  View mFrgHeader;
  @InjectView(R.id.update_password_content)
  ScrollView mScrollView;
  @InjectView(R.id.user_card)
  ResizeLayout mResizeLayout;
  //新密码
  private View mNewPasswordContentView;
  //输入新密码删除
  private View mNewPasswordDeleteView;
  //确认密码
  private View mConfirmPasswordContentView;
  //输入确认密码删除
  private View mConfirmPasswordDeleteView;
  //新密码TextWatch控制
  boolean IsNewPassword = false;
//确认密码TextWatch控制
  boolean IsConfirmPassword = false;

  /**
   * Created on the first keyboard-driven shrink in mResizeListener and reused after that.
   */
  private ResizeChangeStateHandler mHandler;
  /**
   * Built in afterCreate and set to null in onDestroy; requestUpdate rebuilds it if it is null.
   */
  private AsyncHttpClient client;
  private Context context;

  public static ForgetPasswordFragment newInstance() {
    return new ForgetPasswordFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.update_password_layout_layout;
  }

  /**
   * The HTTP client is ready before any click can reach requestUpdate, and bindView must run
   * before bindListener or the cached inner views would still be null.
   */
  @Override protected void afterCreate(Bundle savedInstanceState) {
    if (client == null) {
      client = new AsyncHttpClient();
      client.setTimeout(20000);
    }
    context = this;
    initHeader();
    bindView();
    bindListener();
  }

  private void initHeader() {
    View backView = mFrgHeader.findViewById(R.id.normal_back);
    backView.setOnClickListener(this);
    TextView titleTv = (TextView) mFrgHeader.findViewById(R.id.title_text_id);
    titleTv.setText("找回密码");
  }

  /**
   * Caches the inner EditText and the delete icon (iv_cet_icon) of each CustomEditText, so the
   * focus listeners can show or hide the icon and the watchers can attach to the real input.
   */
  private void bindView() {
    mNewPasswordContentView = newPassword.getEditText();
    mNewPasswordDeleteView = newPassword.findViewById(R.id.iv_cet_icon);

    mConfirmPasswordContentView = confirmPassword.getEditText();
    mConfirmPasswordDeleteView = confirmPassword.findViewById(R.id.iv_cet_icon);

    EditText passwordEditText = confirmPassword.getEditText();



    // Long-press is turned off on the confirmation input itself, which blocks its long-press menu
    // on that field.
    passwordEditText.setLongClickable(false);
  }

  /**
   * A drop in layout height, as when the soft keyboard opens, sends message 0 to the handler,
   * which holds the scroll view and the new-password field.
   */
  private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {
    @Override
    public void onResizeDo(int w, int h, int oldw, int oldh) {
      if (h < oldh) {
        if (mHandler == null) {
          mHandler = new ResizeChangeStateHandler(mScrollView, newPassword);
        }
        mHandler.sendEmptyMessage(0);
      }
    }
  };

  /**
   * Sets the flags from any text already in the fields before the watchers exist, so the button
   * starts in the right enabled state.
   */
  private void bindListener() {

    newPassword.setLongClickable(false);
    mBtnReset.setOnClickListener(this);
    mResizeLayout.registerResizeListener(mResizeListener);
    if(TextUtils.isEmpty(newPassword.getContentText())==false){
      IsNewPassword = true;
    }
    if(TextUtils.isEmpty(confirmPassword.getContentText())==false){
      IsConfirmPassword = true;
    }
    if(IsNewPassword==false ||IsConfirmPassword==false){
      mBtnReset.setEnabled(false);
    }else{
      mBtnReset.setEnabled(true);
    }
    //重写新密码输入框焦点改变事件
    mNewPasswordContentView.setOnFocusChangeListener((view, hasFocus) -> {
      if (!hasFocus) {
        mNewPasswordDeleteView.setVisibility(View.GONE);
      } else {
        if (!TextUtils.isEmpty(newPassword.getContentText())) {
          mNewPasswordDeleteView.setVisibility(View.VISIBLE);
        }
      }
    });
    //新密码输入控制
    ((EditText) mNewPasswordContentView).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      // Sets this field's flag and enables the button only if the other flag is also set. For
      // example, with the confirm field holding "abcd", typing the first character here enables
      // the button.
      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(charSequence.length()>0){
          IsNewPassword = true;
          if(IsConfirmPassword)
          mBtnReset.setEnabled(true);
        }else{
          // Emptying either field always disables the button, whatever the other field holds.
          IsNewPassword = false;
          mBtnReset.setEnabled(false);
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
    ((EditText) mConfirmPasswordContentView).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Mirror of the new-password watcher: it enables the button only when IsNewPassword is
      // already true.
      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(charSequence.length()>0){
          IsConfirmPassword = true;
          if(IsNewPassword)
          mBtnReset.setEnabled(true);
        }else{
          IsConfirmPassword = false;
          mBtnReset.setEnabled(false);
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });


    //重写确认密码输入框焦点改变事件
    mConfirmPasswordContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
          mConfirmPasswordDeleteView.setVisibility(View.GONE);
        } else {
          if (!TextUtils.isEmpty(confirmPassword.getContentText())) {
            mConfirmPasswordDeleteView.setVisibility(View.VISIBLE);
          }
        }
      }
    });


  }

  /**
   * Back finishes the screen; the reset button goes through judge rather than straight to the
   * request.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.normal_back://返回
        finish();
        break;
      case R.id.update_password_useCard://重置密码
        judge();
        break;
      default:
        break;
    }
  }

//判断输入信息是否正确
  private void judge() {
    // Checks run in a fixed order and only the first failure is shown. For example, "abc" and
    // "abc" stop at the four-character minimum, while "abcd" and "abce" pass both length checks
    // and stop at the mismatch.
    String sec = newPassword.getEditTextInput();
    String conSec = confirmPassword.getEditTextInput();
    int secLength = sec.length();
    int conSecLength = conSec.length();
    if(sec==null||"".equals(sec)){
      UITOOL.showToast(context, "新密码不能为空");
    }else if(secLength <4){
      UITOOL.showToast(context, "密码至少四位字符");
    }else if(conSec==null||"".equals(conSec)){
      UITOOL.showToast(context, "确认密码不能为空");
    }else if (conSecLength <4){
      UITOOL.showToast(context, "确认密码至少四位字符");
    }else if(!sec.equals(conSec)){
      UITOOL.showToast(context, "新密码和确认密码必须相同");
    }else{
      // The request is sent only when both fields have at least four characters and match exactly.
      requestUpdate(sec);
    }
  }

//更改密码请求
  private void requestUpdate(String sec) {
    // The reset credential and phone number come from the Intent that started this screen, not
    // from user input.
    final String activeToken = getIntent().getStringExtra("activeToken");
    final String tele = getIntent().getStringExtra("tele");
    RequestParams requestParams = new RequestParams();
    // Only the MD5 digest of the new password is sent, under newPwd.
    requestParams.put("newPwd", MD5.toMd5(sec));
    requestParams.put("activeToken", activeToken);
    requestParams.put("mobile", tele);
    // Covers the case where the client was cleared in onDestroy; the 20000 ms timeout matches
    // afterCreate.
    if (client == null) {
      client = new AsyncHttpClient();
      client.setTimeout(20000);
    }
    client.post(ApiUrl.UPDATE_PASSWORD, requestParams, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
          // The body is decoded with the platform default charset and must be a JSON object with
          // Message and Code.
          String str = new String(responseBody);
          JSONObject jsonObject = new JSONObject(str);
          // Message is read before Code, so a body without Message throws and shows the
          // server-error toast even when Code is 0.
          String notice = jsonObject.getString("Message");
          int code = jsonObject.getInt("Code");
          if(code ==0){
            UITOOL.showToast(context, "重置密码成功");
            // Code 0 means success: this screen finishes and the login screen opens. Any other
            // code shows the server's Message text.
            finish();
            Intent intent = new Intent(context,LoginActivity.class);
            startActivity(intent);
          }else{
            UITOOL.showToast(context, notice);
          }
        } catch (Exception e) {
          UITOOL.showToast(context, "服务器出错");
          e.printStackTrace();
        }
      }

      // Transport or HTTP failures show the throwable's own message.
      @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {
        UITOOL.showToast(context, error.getMessage());
      }
    });
  }

  /**
   * ButterKnife.reset clears the injected views, and cancelAllRequests(true) stops outstanding
   * posts before the client reference is dropped.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    ButterKnife.reset(this);
    if (client != null) {
      client.cancelAllRequests(true);
    }
    client = null;
  }

}
