/*
 * Shows a fixed screen titled "找回密码", whose header back button closes the hosting activity.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * 找回密码：tells the user to ask the administrator for a password reset.
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getView() is non-null here because BaseFragment calls afterCreate from
        // onActivityCreated, after onCreateView has returned the inflated view.
        SimpleHeader header = (SimpleHeader) getView().findViewById(R.id.simple_header);
        header.setCenterText("找回密码");
        header.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    @Override
    public void onClick(View v) {
        // The header's left view reports R.id.tv_header_left; getActivity() is null once the
        // fragment is detached.
        if (v.getId() == R.id.tv_header_left && getActivity() != null) {
            getActivity().finish();
        }
    }
}
