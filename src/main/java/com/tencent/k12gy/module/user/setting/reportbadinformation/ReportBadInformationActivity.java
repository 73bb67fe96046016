/*
 * Shows a screen listing a phone number and an email address, both taken from string resources.
 * Tapping either one passes that value to PhoneUtil to dial or to EmailUtils to compose a message.
 * The action bar carries a title and a back icon.
 */
package com.tencent.k12gy.module.user.setting.reportbadinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.utils.EmailUtils;
import com.tencent.k12gy.common.utils.PhoneUtil;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;

public class ReportBadInformationActivity extends CommonActionBarActivity {

    private TextView phoneTextView;
    private TextView emailTextView;

    /**
     * One listener serves both text views and branches on the tapped view's id; any other id does
     * nothing.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textViewReportBadInformationPhone:
                    // The number is read from resources on each tap, not cached in a field.
                    PhoneUtil.dialPhoneNumberCopyOnFailure(getResources().getString(R.string.report_bad_information_phone));
                    break;
                case R.id.textViewReportBadInformationEmail:
                    // The address is wrapped in a one-element array, the form the email helper
                    // takes for recipients.
                    EmailUtils.composeEmailCopyOnFailure(new String[]{getResources().getString(R.string.report_bad_information_email)});
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The title comes from a string resource, and the left slot shows a back icon; no click
     * handling for it is set in this method.
     */
    private void initActionBar() {
        CommonActionBar bar = new CommonActionBar(this);
        bar.setTitle(getResources().getString(R.string.setting_report_bad_information_title));
        bar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(bar);
    }

    private void initViews() {
        phoneTextView = findViewById(R.id.textViewReportBadInformationPhone);
        emailTextView = findViewById(R.id.textViewReportBadInformationEmail);

        phoneTextView.setOnClickListener(contactClickListener);
        emailTextView.setOnClickListener(contactClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_report_bad_information);
        super.onCreate(savedInstanceState);
        // initViews looks up both text views by id, so it has to run after the content for the
        // layout id is in place.
        initViews();
        initActionBar();

    }



}
