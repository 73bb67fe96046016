// Stand-in for the X5 web view SDK: a request the page makes, as the system web view reports it.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    String getMethod();
}
