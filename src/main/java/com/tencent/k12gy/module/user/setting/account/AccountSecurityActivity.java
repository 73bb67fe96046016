/*
 * Account security screen that hosts a view and presenter pair. initView wraps the root layout in
 * AccountSecurityView, creates the presenter and links the two both ways. onResume then forwards
 * every resume to the presenter.
 */
package com.tencent.k12gy.module.user.setting.account;

import android.os.Bundle;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.user.setting.account.presenter.AccountSecurityPresenter;
import com.tencent.k12gy.module.user.setting.account.view.AccountSecurityView;

public class AccountSecurityActivity extends CommonActionBarActivity {
    private AccountSecurityPresenter presenter;

    private void initActionBar() {
        CommonActionBar mCommonActionBar = new CommonActionBar(this);
        mCommonActionBar.setTitle(getResources().getString(R.string.settings_account_security_title));
        mCommonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mCommonActionBar);
    }

    private void initView()
    {
        AccountSecurityView accountSecurityView = new AccountSecurityView(findViewById(R.id.view_root));
        presenter = new AccountSecurityPresenter(this);
        accountSecurityView.setPresenter(presenter);
        presenter.setView(accountSecurityView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_account_security);
        super.onCreate(savedInstanceState);
        // initView must run in onCreate, before the first onResume, or presenter.onResume would
        // dereference a null presenter.
        initView();
        initActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
