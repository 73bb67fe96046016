/*
 * Extends the verification view for the phone rebinding page, adding a subtitle that differs
 * between a first binding and a change of number. setPresenter must be called before show, because
 * show reads presenter2 and the base initViews also checks the presenter type when the stub is
 * first inflated.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.user.setting.account.presenter.MobileModifyPresenter;

/**
 * 手机号换绑页面
 */
public class MobileModifyView extends MobileVerifyView {

    /**
     * Kept as the concrete type so show can call isFirstBinding, which the base class's interface
     * does not offer.
     */
    private MobileModifyPresenter presenter2;
    private TextView subtitleText;

    public MobileModifyView(ViewStub stub) {
        super(stub);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        subtitleText = root.findViewById(R.id.text_subtitle);
    }

    public void setPresenter(MobileModifyPresenter presenter) {

        setVerifyPresenter(presenter);
        presenter2 = presenter;
    }

    @Override
    public void show() {
        // On the first call super.show inflates the stub and runs the overriding initViews, so
        // subtitleText exists before it is set.
        super.show();
        subtitleText.setText(presenter2.isFirstBinding() ? R.string.mobile_modify_binding_tips : R.string.mobile_modify_tips);
    }
}
