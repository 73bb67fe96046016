/*
 * Defines the base binding for layout_setting_panel. It exposes the panel's containers, icons,
 * dividers, seek bars and titles, two nested bindings for included layouts, and the vm variable.
 * The constructor only stores the views that the subclass hands in, under public names that differ
 * from the parameter names; for example, imvEyeProtection becomes eyeProtectionIcon and
 * seekbarBright becomes seekBarBrightness. The static inflate and bind overloads all resolve to
 * layout_setting_panel and use the default component when none is given.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutSettingPanelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middlePanel;
    @NonNull
    public final android.widget.ImageView eyeProtectionIcon;
    @NonNull
    public final android.widget.ImageView feedbackIcon;
    @NonNull
    public final android.view.View dividerFirst;
    @NonNull
    public final android.view.View dividerSecond;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout functionFirstLayer;
    @NonNull
    public final android.widget.LinearLayout eyeProtectionLayout;
    /**
     * rgDefinition and rgPlaySpeed are bindings of included layouts, not views; their views
     * are reached through them.
     */
    @NonNull
    public final LayoutRgDefinitionBinding rgDefinition;
    @NonNull
    public final LayoutVideoSpeedGroupBinding rgPlaySpeed;
    /**
     * Uses the app's own BrightSeekBar and SoundSeekBar types, so code that uses these fields gets
     * their specific API without a cast.
     */
    @NonNull
    public final com.tencent.k12gy.module.video.widget.BrightSeekBar seekBarBrightness;
    @NonNull
    public final com.tencent.k12gy.module.video.widget.SoundSeekBar seekBarSound;
    @NonNull
    public final android.widget.TextView definitionTitle;
    @NonNull
    public final android.widget.TextView eyeProtectionTitle;
    @NonNull
    public final android.widget.TextView speedTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingView;
    @Bindable
    protected VideoViewModel mVm;

    /**
     * Each argument is assigned by position. Swapping two arguments of the same type, such as the
     * three ConstraintLayouts, the two Views or the three TextViews, would silently put the views
     * in the wrong fields.
     */
    protected LayoutSettingPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintSettingMiddlePanel, android.widget.ImageView imvEyeProtection, android.widget.ImageView imvFeedback, android.view.View ivDividerFirst, android.view.View ivDividerSecond, androidx.constraintlayout.widget.ConstraintLayout layerFunctionFirst, android.widget.LinearLayout linearEyeProtection, LayoutRgDefinitionBinding rgDefinition, LayoutVideoSpeedGroupBinding rgPlaySpeed, com.tencent.k12gy.module.video.widget.BrightSeekBar seekbarBright, com.tencent.k12gy.module.video.widget.SoundSeekBar seekbarSound, android.widget.TextView tvDefinitionTitle, android.widget.TextView tvEyeProtection, android.widget.TextView tvSpeedTitle, androidx.constraintlayout.widget.ConstraintLayout viewSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.middlePanel = constraintSettingMiddlePanel;
        this.eyeProtectionIcon = imvEyeProtection;
        this.feedbackIcon = imvFeedback;
        this.dividerFirst = ivDividerFirst;
        this.dividerSecond = ivDividerSecond;
        this.functionFirstLayer = layerFunctionFirst;
        this.eyeProtectionLayout = linearEyeProtection;
        // These fields are bindings, not views, so the included layouts' views are reached through
        // them.
        this.rgDefinition = rgDefinition;
        this.rgPlaySpeed = rgPlaySpeed;
        this.seekBarBrightness = seekbarBright;
        this.seekBarSound = seekbarSound;
        this.definitionTitle = tvDefinitionTitle;
        this.eyeProtectionTitle = tvEyeProtection;
        this.speedTitle = tvSpeedTitle;
        this.settingView = viewSetting;
    }
    public abstract void setVm(@Nullable VideoViewModel vm);
    @Nullable
    public VideoViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static LayoutSettingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSettingPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutSettingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the view is not attached and no parent layout params are
        // applied.
        return (LayoutSettingPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_panel, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayoutSettingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutSettingPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_panel, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of layout_setting_panel, because the result is cast to this type.
     */
    public static LayoutSettingPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSettingPanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSettingPanelBinding)bind(bindingComponent, view, R.layout.layout_setting_panel);
    }
}
