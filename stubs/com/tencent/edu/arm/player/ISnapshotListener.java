// Stand-in for the ARM native player's snapshot callback.
package com.tencent.edu.arm.player;

import android.graphics.Bitmap;

public interface ISnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
