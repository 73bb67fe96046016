/*
 * Displays the account-cancellation agreement page, with its layout set before the base onCreate
 * and an action bar built afterwards.
 */
package com.tencent.k12gy.module.user.setting.cancelaccount;

import android.os.Bundle;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;

public class CancelAccountAgreementActivity extends CommonActionBarActivity {
    private void initActionBar(){
        // The action bar has a back arrow on the left and a title taken from string resources.
        CommonActionBar actionBar = new CommonActionBar(this);
        String title = getResources().getString(R.string.cancel_account_agreement_title_tips);
        actionBar.setTitle(title);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setLayoutId(R.layout.activity_cancel_account_agreement);
        super.onCreate(savedInstanceState);
        initActionBar();
    }
}
