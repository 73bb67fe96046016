/*
 * Screen for binding an account, which carries details of the originally bound account through
 * Intent extras. startActivity packs its arguments under the public key constants, and initView
 * reads them back with the same keys and hands them to BindAccountPresenter. initView then wraps
 * exactly one ViewStub: the rebind view when canBind is true, otherwise the failure view. onCreate
 * ends by calling presenter.onCreated once the chosen view is attached.
 */
package com.tencent.k12gy.module.user.setting.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.user.setting.account.presenter.BindAccountPresenter;
import com.tencent.k12gy.module.user.setting.account.view.BindAccountFailView;
import com.tencent.k12gy.module.user.setting.account.view.ReBindAccountView;

public class BindAccountActivity extends CommonActionBarActivity {

    private static final String TAG = "BinAccountActivity";

    /**
     * These extra keys are shared by startActivity and initView; renaming one breaks the hand-off
     * unless both sides change.
     */
    public static final String CAN_BIND = "canBind";
    public static final String ORIGIN_PHONE = "originPhone";
    public static final String ORIGIN_CODE = "originCode";
    public static final String ORIGIN_UID_TYPE = "originUidType";
    public static final String ORIGIN_ACCOUNT_NAME = "originAccountName";
    public static final String ORIGIN_ACCOUNT_HEAD_URL = "originAccountHeadUrl";
    public static final String ORIGIN_SEND_TYPE = "originSendType";
    private BindAccountPresenter presenter;

    private void initActionBar() {
        CommonActionBar mCommonActionBar = new CommonActionBar(this);
        mCommonActionBar.setTitle(getResources().getString(R.string.mobile_modify_binding_title));
        mCommonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mCommonActionBar);
    }

    private void initView() {

        // These defaults apply when there is no intent: no rebind, uid type 0, send type 1 and
        // empty strings.
        boolean canBind = false;
        String originPhone = "";
        String originCode = "";
        int originUidType = 0;
        String originAccountName = "";
        String originAccountHeadUrl = "";
        int originSendType = 1;

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back field by field: canBind to false, the uid type to 0 and the
            // send type to 1.
            canBind = IntentUtils.safeGetBooleanFromIntent(CAN_BIND, false, intent);
            originPhone = IntentUtils.safeGetStringFromIntent(ORIGIN_PHONE, intent);
            originCode = IntentUtils.safeGetStringFromIntent(ORIGIN_CODE, intent);
            originUidType = IntentUtils.safeGetIntFromIntent(ORIGIN_UID_TYPE, 0, intent);
            originAccountName = IntentUtils.safeGetStringFromIntent(ORIGIN_ACCOUNT_NAME, intent);
            originAccountHeadUrl = IntentUtils.safeGetStringFromIntent(ORIGIN_ACCOUNT_HEAD_URL, intent);
            originSendType = IntentUtils.safeGetIntFromIntent(ORIGIN_SEND_TYPE, 1, intent);
        }

        presenter = new BindAccountPresenter(this);
        presenter.setParam(canBind, originPhone, originCode, originUidType, originAccountName, originAccountHeadUrl, originSendType);
        // Only the matching stub is wrapped, so the presenter gets either a rebind view or a fail
        // view; the other setter is not called.
        if (canBind) {
            ReBindAccountView view = new ReBindAccountView((ViewStub) findViewById(R.id.viewstub_account_bind_replace));
            view.setPresenter(presenter);
            presenter.setReBindView(view);
        } else {
            BindAccountFailView view = new BindAccountFailView((ViewStub) findViewById(R.id.viewstub_account_bind_fail));
            view.setPresenter(presenter);
            presenter.setBindFailView(view);
        }
    }

    public static void startActivity(Context context, boolean canBind, String originPhone, String originCode, int originUidType, String originAccountName, String originAccountHeadUrl, int originSendType) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra(CAN_BIND, canBind);
        intent.putExtra(ORIGIN_PHONE, originPhone);
        intent.putExtra(ORIGIN_CODE, originCode);
        intent.putExtra(ORIGIN_UID_TYPE, originUidType);
        intent.putExtra(ORIGIN_ACCOUNT_NAME, originAccountName);
        intent.putExtra(ORIGIN_ACCOUNT_HEAD_URL, originAccountHeadUrl);
        intent.putExtra(ORIGIN_SEND_TYPE, originSendType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_bind_account);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // initView must precede presenter.onCreated, because initView creates the presenter and
        // gives it its parameters and view.
        initView();
        initActionBar();
        presenter.onCreated();
    }
}
