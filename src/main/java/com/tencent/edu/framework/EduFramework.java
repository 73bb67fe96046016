/*
 * attachApplication must run first: it stores the application, app name and debug flag in the
 * static instance. The static getters read that instance and give null or false before it exists.
 * Components are created through PersistentAppComponent with the application context. The UI
 * handler is built lazily on the main looper. The account manager reads the login state on every
 * call instead of caching it.
 */
package com.tencent.edu.framework;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.net.NetStateMonitor;
import com.tencent.k12gy.kernel.login.K12Cookie;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity;

import java.io.File;

/**
 * Entry point of the edu libraries: the application they run in, its components (one of each
 * class, created on first use), the UI thread handler and the signed-in account.
 */
public class EduFramework {
    private static EduFramework instance;
    private static Handler uiHandler;
    /**
     * Created when the class loads, independent of attachApplication, so it can be used before the
     * application is attached.
     */
    private static final AccountManager accountManager = new AccountManager();

    private final Application application;
    private final String appName;
    private final boolean developerDebugging;

    private EduFramework(Application application, String appName, boolean developerDebugging) {
        this.application = application;
        this.appName = appName;
        this.developerDebugging = developerDebugging;
    }

    public static void attachApplication(Application application, String appName, boolean developerDebugging) {
        // A later call replaces the previous instance.
        instance = new EduFramework(application, appName, developerDebugging);
    }

    public static EduFramework get() {
        return instance;
    }

    /**
     * Folder that holds one sub-folder of data per user.
     */
    public String getAppUsersPath() {
        // With app name demo, the result is <filesDir>/demo/users.
        return new File(application.getFilesDir(), appName + "/users").getAbsolutePath();
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.application;
    }

    public static boolean isDeveloperDebugging() {
        return instance != null && instance.developerDebugging;
    }

    public static <T extends PersistentAppComponent> T getAppComponent(Class<T> componentClass) {
        // Before attach, the context passed on is null, and the component's onCreate receives that
        // null.
        return PersistentAppComponent.obtain(componentClass, getApplicationContext());
    }

    public static NetStateMonitor getNetStateMonitor() {
        return getAppComponent(NetStateMonitor.class);
    }

    /**
     * Synchronized so that concurrent first calls still create only one handler.
     */
    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * The account the app is signed in with, read from its login state.
     */
    public static class AccountManager {
        public String getUin() {
            return K12LoginState.Companion.getUin();
        }

        public String getCookie() {
            return K12Cookie.Companion.getCookie();
        }

        public int getLoginType() {
            TinyLoginStateEntity state = K12LoginState.Companion.getCurrentLoginState();
            // Without a login state the type is 0.
            return state == null ? 0 : state.getUidType();
        }
    }
}
