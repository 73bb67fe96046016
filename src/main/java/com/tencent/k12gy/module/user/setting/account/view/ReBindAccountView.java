/*
 * Shows a screen that compares the account already bound to a phone number with the signed-in
 * user, and lets the user either replace the binding or cancel. The ViewStub is inflated lazily on
 * the first show. Widgets are then looked up and filled once, from the presenter (original phone,
 * name and avatar) and from UserInfoMgr (current name and avatar). Clicks are forwarded to the
 * presenter: next requests the binding replacement and cancel finishes the activity. setPresenter
 * must come before the first show, because bindData runs only on that first inflation and returns
 * early if there is no presenter.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.glide.LoadImageUtilKt;
import com.tencent.k12gy.common.view.image.RoundImageView;
import com.tencent.k12gy.module.user.UserInfoMgr;
import com.tencent.k12gy.module.user.setting.account.presenter.BindAccountPresenter;

public class ReBindAccountView implements View.OnClickListener {
    private BindAccountPresenter presenter;
    private ViewStub viewStub;
    private View rootView;

    private RoundImageView originFace;
    private ImageView originUidImage;
    private TextView originNameText;
    private TextView phoneNumberText;

    private RoundImageView currentFace;
    private ImageView currentUidType;
    private TextView currentNameText;
    private TextView nextButton;
    private TextView cancelButton;

    public ReBindAccountView(final ViewStub viewStub){
        this.viewStub = viewStub;
    }

    private void onCancelClicked() {
        // Clicks arriving before setPresenter are ignored.
        if (this.presenter != null) {
            this.presenter.finishCurrentActivity();
        }
    }

    private void onNextClicked() {
        if(this.presenter != null) {
            this.presenter.requestMobileBindReplace();
        }
    }

    private void bindData() {
        if(this.presenter == null) {
            return;
        }
        if (rootView == null){
            return;
        }


        phoneNumberText.setText(presenter.getOriginPhone());
        originNameText.setText(presenter.getOriginAccountName());
        UserInfoMgr userInfo = UserInfoMgr.INSTANCE;
        String currentName = userInfo.getName();
        currentNameText.setText(currentName);

        presenter.getUidType();
        // Both account-type icons are set to the mobile logo, whatever the presenter reports.
        originUidImage.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_login_mobile_logo));
        currentUidType.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_login_mobile_logo));

        // TextUtils.isEmpty is true for both null and "", and either falls back to the default
        // avatar; otherwise the URL is loaded as a circular image.
        if (TextUtils.isEmpty(presenter.getOriginAccountHeadUrl()) ) {
            originFace.setImageResource( R.drawable.icon_account_default_image);
        } else {
            LoadImageUtilKt.loadCircleImage(originFace,presenter.getOriginAccountHeadUrl(),true);
        }

        // Applies the same fallback to the signed-in user's avatar taken from UserInfoMgr.
        if (TextUtils.isEmpty(userInfo.getHeadUrl()) ) {
            currentFace.setImageResource( R.drawable.icon_account_default_image);
        } else {
            LoadImageUtilKt.loadCircleImage(currentFace, userInfo.getHeadUrl(),true);
        }
    }

    private void initViews(){
        phoneNumberText = rootView.findViewById(R.id.phone_number);
        originFace = rootView.findViewById(R.id.account_origin_face);
        originNameText = rootView.findViewById(R.id.account_origin_name);
        originUidImage = rootView.findViewById(R.id.account_origin_uid_image);

        currentFace = rootView.findViewById(R.id.account_current_face);
        currentNameText = rootView.findViewById(R.id.account_current_name);
        currentUidType = rootView.findViewById(R.id.account_current_uid_type);

        nextButton = rootView.findViewById(R.id.account_replace_btn_next);
        nextButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.account_replace_btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    public void hide() {
        // Calling hide before any show does nothing, since nothing has been inflated yet.
        if(rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_replace_btn_next:
                onNextClicked();
                break;
            case R.id.account_replace_btn_cancel:
                onCancelClicked();
                break;
        }
    }

    public void setPresenter(BindAccountPresenter presenter) {
        this.presenter = presenter;
    }
    public void show() {
        // Data is bound only at first inflation, so later shows redisplay the same values without
        // rereading the presenter or the user info.
        if (rootView == null) {
            rootView = viewStub.inflate();
            initViews();
            bindData();
        }
        rootView.setVisibility(View.VISIBLE);
    }
}
