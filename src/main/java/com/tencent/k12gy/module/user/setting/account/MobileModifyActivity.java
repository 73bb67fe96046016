/*
 * Screen for binding or changing the account's mobile number, with a one-tap binding that uses the
 * number and token already obtained through MobileVerifyMgr. onCreate fetches that mobile info
 * first. initViews then builds the display view, the modify view and the free-password views and
 * wires them to a MobileModifyPresenter. After that, the action bar title and the carrier
 * agreement link are set from the presenter and the mobile info. An observer on the
 * "ev_get_mobile" event asks the presenter to show the free-password page. It is registered in
 * onCreate and removed in onDestroy, which also stops the modify view that initViews started.
 */
package com.tencent.k12gy.module.user.setting.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.kernel.router.K12Router;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.login.MobileVerifyMgr;
import com.tencent.k12gy.module.user.setting.account.presenter.MobileModifyPresenter;
import com.tencent.k12gy.module.user.setting.account.view.MobileDisplayView;
import com.tencent.k12gy.module.user.setting.account.view.MobileModifyView;
import com.tencent.oedmobileverifyexample.OEDMobileConstant;

public class MobileModifyActivity extends CommonActionBarActivity {
    public static final String EXTRA_MOBILE_NUMBER = "mobile_number";
    private MobileModifyPresenter presenter;
    private MobileModifyView modifyView;
    private LinearLayout freePasswordLayout;
    private TextView freePasswordBindBtn;
    private TextView phoneNoTv;
    private TextView changeOtherMobileTv;
    private TextView protocolTv;

    /**
     * Read once in onCreate; initViews and setupAgreement both dereference it.
     */
    private MobileVerifyMgr.K12MobileInfo mobileInfo;

    /**
     * Set by setupAgreement from the carrier type. It stays null when the carrier is not
     * recognised, and the click handler then substitutes the link used for CarrierType.MOBILE.
     */
    private String protocolUrl = null;

    private void initActionBar() {
        CommonActionBar mCommonActionBar = new CommonActionBar(this);
        // The title depends on presenter.isFirstBinding, so this must run after initViews creates
        // the presenter.
        mCommonActionBar.setTitle(presenter.isFirstBinding() ?
                getResources().getString(R.string.mobile_modify_binding_title) :
                getResources().getString(R.string.mobile_modify_title));
        mCommonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mCommonActionBar);
    }

    private void initViews() {
        MobileDisplayView displayView = new MobileDisplayView((ViewStub) findViewById(R.id.viewstub_mobile_display));
        modifyView = new MobileModifyView((ViewStub) findViewById(R.id.viewstub_mobile_modify));
        modifyView.start();
        modifyView.setPhoneNum(mobileInfo.getMobile());
        presenter = new MobileModifyPresenter(this);
        displayView.setPresenter(presenter);
        modifyView.setPresenter(presenter);

        presenter.setDisplayView(displayView);
        presenter.setModifyView(modifyView);

        // 免密绑定
        freePasswordLayout = findViewById(R.id.ll_free_password_bind);
        freePasswordBindBtn = findViewById(R.id.free_password_bind_btn);
        phoneNoTv = findViewById(R.id.phone_no);
        changeOtherMobileTv = findViewById(R.id.change_other_mobile);
        protocolTv = findViewById(R.id.protocol);
        // The free-password views go to the presenter, followed by the number and token taken from
        // mobileInfo.
        presenter.setFreePWView(freePasswordLayout, phoneNoTv, freePasswordBindBtn, changeOtherMobileTv, protocolTv);
        presenter.setFreePWData(mobileInfo.getMobile(), mobileInfo.getToken());
    }

    private void setupAgreement() {
        // When the verification step gave no number, the agreement line is hidden and gets no
        // click handler.
        if (TextUtils.isEmpty(mobileInfo.getMobile())) {
            protocolTv.setVisibility(View.GONE);
            return;
        }
        String protocolName = "认证服务";
        int vType = mobileInfo.getVType();
        int carrierType = mobileInfo.getCarrierType();
        // When vType equals carrierType, both the name and the link follow the carrier, and an
        // unrecognised carrier keeps a null link with a fixed name of its own. When the two
        // differ, only the link follows the carrier and the name stays the default. Example:
        // carrierType is the ordinal of UNICOM and vType differs, so the label shows the default
        // name while the link points to the UNICOM agreement.
        if (vType == carrierType) {
            if (carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
                protocolName = "中国移动认证服务协议";
            } else if (carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                protocolName = "联通统一认证服务条款";
            } else if (carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
                protocolName = "天翼账号提供认证服务";
            } else {
                protocolName = "中国移动认证服务";
            }
        } else {
            if (carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
            } else if (carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
            }
        }

        protocolTv.setText(protocolName);
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the CarrierType.MOBILE link when none was chosen, for example for
                // an unrecognised carrier.
                if (TextUtils.isEmpty(protocolUrl)) {
                    protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
                }
                K12Router.Companion.openPage(protocolUrl);
            }
        });
    }
    private  EventObserver mobileEventObserver = new EventObserver(null) {
        @Override
        public void onEvent(String name, Object params) {
            Log.i("splash11111","receive mobile phone");
            presenter.showFreePWPage();
        }
    } ;

    /**
     * 展示当前已经绑定的手机号码
     */
    private void showDisplayNumber() {
        Intent intent = getIntent();
        // Null when the activity was started without EXTRA_MOBILE_NUMBER; the value is passed on
        // as is.
        String displayNumber = intent.getStringExtra(EXTRA_MOBILE_NUMBER);
        presenter.setDisplayNumber(displayNumber);
    }

    public static void startActivity(Context activity, String mobileNumber) {
        Intent intent = new Intent(activity, MobileModifyActivity.class);
        intent.putExtra(EXTRA_MOBILE_NUMBER, mobileNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_mobile_modify);
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads the number and token from it.
        mobileInfo = MobileVerifyMgr.Companion.getMobileInfo();

        initViews();
        showDisplayNumber();
        initActionBar();
        presenter.onCreated();
        EventMgr.getInstance().addEventObserver("ev_get_mobile", mobileEventObserver);
        // Runs after initViews because it uses protocolTv.
        setupAgreement();

        if (presenter.isFirstBinding()) {
            TextUtils.isEmpty(mobileInfo.getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, stops the modify view and unregisters the observer, so the event
        // no longer reaches this destroyed screen.
        presenter.onDestroy();
        modifyView.stop();
        EventMgr.getInstance().delEventObserver("ev_get_mobile", mobileEventObserver);
    }
}
