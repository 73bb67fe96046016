/*
 * Screen that shows whether storage, microphone and camera permissions are granted, and lets the
 * user jump to the system permission settings. initViews builds the action bar and looks up the
 * three rows and their status labels. setClickListeners then routes every row tap to onClick, and
 * onResume rewrites each label from a fresh permission check. Because the check runs in onResume,
 * the labels also update when the user comes back from the settings screen.
 */
package com.tencent.k12gy.module.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.permission.PermissionUtils;
import com.tencent.k12gy.common.permission.PermissionsDispatcher;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.module.base.CommonActionBarActivity;

public class PrivacySettingActivity extends CommonActionBarActivity implements View.OnClickListener {

    private static final String TAG = "PrivacySettingActivity";

    private View storagePermissionRl, micPermissionRl, cameraPermissionRl;
    private TextView storageTv,micTv,cameraTv;
    /**
     *  跟onClick绑定
     */
    private void setClickListeners() {
        storagePermissionRl.setOnClickListener(this);
        micPermissionRl.setOnClickListener(this);
        cameraPermissionRl.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        CommonActionBar mCommonActionBar = new CommonActionBar(this);
        mCommonActionBar.setTitle("隐私设置");
        mCommonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mCommonActionBar);
        storagePermissionRl = findViewById(R.id.storage_permission_rl);
        micPermissionRl = findViewById(R.id.mic_permission_rl);
        cameraPermissionRl = findViewById(R.id.camera_permission_rl);
        storageTv = (TextView)findViewById(R.id.storageTv);
        micTv = (TextView)findViewById(R.id.micTv);
        cameraTv = (TextView)findViewById(R.id.cameraTv);
    }

    /**
     * 启动本页面
     * @param activity
     */
    public static void startToMe(Context activity) {
        activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        // All three rows open the same app permission settings page, and the user picks which
        // permission to change there.
        switch (v.getId()){
            case R.id.camera_permission_rl:
                PermissionUtils.toPermissionSetting(getBaseContext());
                break;
            case R.id.mic_permission_rl:
                PermissionUtils.toPermissionSetting(getBaseContext());
                break;
            case R.id.storage_permission_rl:
                PermissionUtils.toPermissionSetting(getBaseContext());
            default: break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_privacy_setting);
        super.onCreate(savedInstanceState);
        // initViews follows super.onCreate and must precede setClickListeners, which dereferences
        // the row fields that initViews fills; run in the other order it would throw on null.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each permission group gets one label: granted shows the enabled text, and anything else
        // shows the prompt to go to settings.
        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.STORAGE_PERMISSIONS)) {
            storageTv.setText("已开启");
        }else{
            storageTv.setText("去设置");
        }
        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.AUDIO_PERMISSIONS)) {
            micTv.setText("已开启");
        }else{
            micTv.setText("去设置");
        }
        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.CAMERA_PERMISSIONS)) {
            cameraTv.setText("已开启");
        }else{
            cameraTv.setText("去设置");
        }
    }
}
