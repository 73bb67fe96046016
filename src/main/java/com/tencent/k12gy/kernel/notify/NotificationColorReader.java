/*
 * Reads the text color the system uses for notification titles and judges whether a color is dark.
 * readTitleTextColor builds a real notification whose title is MARKER_TEXT and inflates its
 * content view into a detached view tree. It then looks for the title TextView by the platform
 * title id, then by the marker text, then by the largest text size, and returns that view's
 * current color. The two tree searches share one recursive walker, filterViews, driven by
 * ViewFilter objects that collect state while visiting and report a result afterwards.
 */
package com.tencent.k12gy.kernel.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.tencent.k12gy.K12ApplicationKt;

import java.util.ArrayList;
import java.util.List;

public class NotificationColorReader {
    /**
     * Set as the notification title so the title view can be recognised by exact text match after
     * inflation.
     */
    private static final String MARKER_TEXT = "AB8F9296-2F53-4FAF-82D2-854C553662E6";

    /**
     * 从样例View中按顺序寻找TextView
     * 找到即停止寻找
     */
    private static TextView findTitleView(View rootView) {
        // Each later strategy runs only when the earlier ones found nothing; null comes back only
        // if all three fail.
        TextView titleView = null;
        // 通过R.id.title进行寻找
        titleView = findTitleById(rootView);
        if (titleView != null) {
            return titleView;
        }
        // 通过标识Marker寻找
        titleView = findMarkerTextView(rootView);
        if (titleView != null) {
            return titleView;
        }
        // 寻找字号最大的视图
        titleView = findLargestTextView(rootView);
        if (titleView != null) {
            return titleView;
        }
        return null;
    }

    /**
     * 根据R.id.title寻找Title试图
     */
    private static TextView findTitleById(View rootView) {
        // findViewById also checks rootView itself; a view with this id that is not a TextView is
        // ignored, so the next strategy runs.
        View view = rootView.findViewById(android.R.id.title);
        if (TextView.class.isInstance(view)) {
            return (TextView) view;
        }
        return null;
    }

    /**
     * Callback for filterViews. continueFilter is called for each visited view, and returning
     * false stops the walk into that view's children only. getTextView is read once the walk ends.
     */
    interface ViewFilter {
        boolean continueFilter(View view);
        TextView getTextView();
    }

    /**
     * 根据Marker标识寻找Title视图
     */
    private static TextView findMarkerTextView(View rootView) {
        ViewFilter filter = new ViewFilter() {
            TextView matchedView;

            @Override
            public boolean continueFilter(View view) {
                if (!TextView.class.isInstance(view)) {
                    return true;
                }
                TextView textView = (TextView) view;
                if (!MARKER_TEXT.equals(textView.getText())) {
                    return true;
                }
                // Siblings and later branches are still visited, so if several views show the
                // marker, the last one reached wins.
                matchedView = textView;
                return false;
            }

            @Override
            public TextView getTextView() {
                return matchedView;
            }
        };
        filterViews(rootView, filter);
        return filter.getTextView();
    }

    /**
     * 寻找字号最大的视图
     */
    private static TextView findLargestTextView(View rootView) {
        ViewFilter filter = new ViewFilter() {
            List<TextView> textViews = new ArrayList<>();

            @Override
            public boolean continueFilter(View view) {
                if (!TextView.class.isInstance(view)) {
                    return true;
                }
                TextView textView = (TextView) view;
                textViews.add(textView);
                return true;
            }

            @Override
            public TextView getTextView() {
                TextView largestTextView = null;
                float maxTextSize = 0;
                for (TextView textView : textViews) {
                    float size = textView.getTextSize();
                    // The strict comparison keeps the first of equal sizes in depth-first order
                    // and never picks a view of size 0. With sizes 30, 42 and 42, the first 42 is
                    // returned; with no TextViews, null.
                    if (size > maxTextSize) {
                        largestTextView = textView;
                        maxTextSize = size;
                    }
                }
                return largestTextView;
            }
        };
        filterViews(rootView, filter);
        return filter.getTextView();
    }

    /**
     * 遍历视图树
     */
    private static void filterViews(View rootView, ViewFilter filter) {
        // Pre-order, depth-first: each view is offered before its children, and each child subtree
        // is finished before the next one starts.
        if (!filter.continueFilter(rootView)) {
            // 返回false,不再遍历该View的子View
            return;
        }
        if (ViewGroup.class.isInstance(rootView)) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                filterViews(viewGroup.getChildAt(i), filter);
            }
        }
    }

    /**
     * 构造样例
     */
    private static View createSampleView() {
        // A null app context, a missing NotificationManager or a null contentView each give null,
        // which readTitleTextColor turns into 0.
        android.content.Context context = K12ApplicationKt.getAppContext();
        if (context == null) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager == null) {
            return null;
        }

        // 构造一个真实的通知对象
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        // The builder has no channel id. The notification is never posted; it is built only to get
        // its content layout.
        notificationBuilder.setContentTitle(MARKER_TEXT);
        Notification notification = notificationBuilder.build();
        if (notification == null || notification.contentView == null) {
            return null;
        }

        // 创建样例视图
        View sampleView = notification.contentView.apply(context, new FrameLayout(context));
        return sampleView;
    }

    /**
     * 判断颜色是否已接近暗色
     *
     */
    public static boolean isDarkColor(int color) {
        // Weighted luma with weights 0.299, 0.587 and 0.114, truncated to int and compared with
        // 128. White gives 255, so it is not dark; pure red gives 76 and pure blue gives 29, so
        // both are dark.
        return (int) (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) < 128;
    }

    /**
     * 获取通知标题颜色
     */
    public static int readTitleTextColor() {
        View sampleView = createSampleView();
        if (sampleView == null) {
            // 0 is returned on any failure. isDarkColor(0) is true because all channels are 0, so
            // callers cannot tell a failure from a transparent black color.
            return 0;
        }
        TextView titleView = findTitleView(sampleView);
        if (titleView == null) {
            return 0;
        }
        return titleView.getCurrentTextColor();
    }

}
