/*
 * Screen for setting or changing the account password in two stages, a verification view and a
 * modify view, both driven by one PasswordModifyPresenter. initViews builds both views from
 * ViewStubs, starts the verification view and links everything to the presenter. initData then
 * passes the first-setting flag and the phone number from the intent. The verification view is
 * stopped again in onDestroy.
 */
package com.tencent.k12gy.module.user.setting.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.user.setting.account.presenter.PasswordModifyPresenter;
import com.tencent.k12gy.module.user.setting.account.view.PasswordModifyView;
import com.tencent.k12gy.module.user.setting.account.view.PasswordVerifyView;

public class PasswordModifyActivity extends CommonActionBarActivity {

    public static final String EXTRA_FIRST_SETTING = "first_setting";
    public final static String EXTRA_PHONE = "phone";

    private PasswordVerifyView verifyView;
    private PasswordModifyView modifyView;
    private PasswordModifyPresenter presenter;
    private String phone = "";

    private void initActionBar() {
        CommonActionBar mCommonActionBar = new CommonActionBar(this);
        mCommonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mCommonActionBar);
    }

    private void initViews() {
        verifyView = new PasswordVerifyView(this, (ViewStub) findViewById(R.id.viewstub_mobile_verify));
        modifyView = new PasswordModifyView(this, (ViewStub) findViewById(R.id.viewstub_password_modify));
        verifyView.start();
        presenter = new PasswordModifyPresenter(this);
        verifyView.setPresenter(presenter);
        modifyView.setPresenter(presenter);
        presenter.setVerifyView(verifyView);
        presenter.setModifyView(modifyView);

    }

    private void initData() {
        // A missing extra counts as a first-time setting.
        boolean firstSetting = getIntent().getBooleanExtra(EXTRA_FIRST_SETTING, true);
        // Null when EXTRA_PHONE was not supplied; it is passed to the presenter unchanged,
        // together with an empty second value.
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        presenter.setFirstSetting(firstSetting);
        presenter.setMobileInfo(phone, "");
    }

    public static void startActivity(Context context, boolean firstSetting, String phone) {
        Intent intent = new Intent(context, PasswordModifyActivity.class);
        intent.putExtra(EXTRA_FIRST_SETTING, firstSetting);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_password_modify);
        super.onCreate(savedInstanceState);
        initViews();
        // initData needs the presenter that initViews creates, so this order must stay.
        initData();
        initActionBar();
        presenter.onCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with verifyView.start in initViews; the modify view is neither started nor stopped
        // here.
        verifyView.stop();
    }
}
