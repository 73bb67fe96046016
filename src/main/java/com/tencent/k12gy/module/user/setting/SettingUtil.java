/*
 * Static helpers for settings: opening the app's store page, and reading or writing integer flags
 * kept in UserKv.
 */
package com.tencent.k12gy.module.user.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.k12gy.common.kv.UserKv;

public class SettingUtil {

	/**
	 * 好评
	 */
	public static void rateAppInMarkets(Context context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets this be started from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 保存护眼模式开关，开启时存 0
	 * @param isOpenProtectEye
	 */
	public static void saveIsOpenEyesProtect(boolean isOpenProtectEye) {
		UserKv.INSTANCE.put("IsOpenProtectEye", !isOpenProtectEye ? 1 : 0);
	}

	/**
	 * 护眼模式是否开启
	 */
	public static boolean getIsOpenEyesProtect() {
		// A missing key reads as 0, so eye protection counts as on until
		// saveIsOpenEyesProtect(false) stores 1.
		return UserKv.INSTANCE.getInt("IsOpenProtectEye", 0) == 0;
	}

	/**
	 * 是否首次适配隐私政策功能
	 */
	public static boolean getIsFirstUpdateForPolicy() {
		// True while the key is absent or 0; nothing in this class writes it.
		return UserKv.INSTANCE.getInt("first_adapt_policy_function", 0) == 0;
	}

	/**
	 * 是否已展示过新功能高亮
	 */
	public static boolean hasShowNewFunctionHighlight() {
		return UserKv.INSTANCE.getInt("has_show_highlight", 0) == 1;
	}

	public static void setHasShowNewFunctionHighlight(boolean hashShowNewFunctionHighlight) {
		UserKv.INSTANCE.put("has_show_highlight", hashShowNewFunctionHighlight ? 1 : 0);
	}

}
