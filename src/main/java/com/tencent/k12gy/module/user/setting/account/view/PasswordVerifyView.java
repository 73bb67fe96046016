/*
 * Adapts the shared mobile verification view to the password flow: the parent handles inflation
 * and input, and this class adds the action-bar title on show. The presenter is registered with
 * the parent as its verify presenter and is also kept in a field here.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.view.View;
import android.view.ViewStub;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.user.setting.account.presenter.PasswordModifyPresenter;

public class PasswordVerifyView extends MobileVerifyView {

    private PasswordModifyPresenter presenter3;
    private CommonActionBarActivity activity;
    public PasswordVerifyView(CommonActionBarActivity activity, final ViewStub viewStub) {
        super(viewStub);
        this.activity = activity;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    public void setPresenter(PasswordModifyPresenter presenter) {
        setVerifyPresenter(presenter);
        this.presenter3 = presenter;
    }
    @Override
    public void show() {
        // The action bar is shown and titled after the parent's show, and the title is read
        // through getRootView's resources.
        super.show();
        activity.getSupportActionBar().show();
        activity.getBaseActionBar().setTitle(
                getRootView().getResources().getString(R.string.password_modify_verify_title));
    }
}
