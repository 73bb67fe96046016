// Stand-in for the X5 web view SDK: the document reader. It takes the formats the X5 reader takes and shows the
// opened local file as a page naming it and its size; the documents themselves are not rendered.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    private static final List<String> FORMATS = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "epub");
    private final TextView page;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        addView(page);
    }

    public boolean preOpen(String format, boolean downloadCore) {
        return format != null && FORMATS.contains(format.toLowerCase(Locale.ROOT));
    }

    public void openFile(Bundle params) {
        File file = new File(params.getString("filePath", ""));
        page.setText(file.isFile() ? file.getName() + " (" + file.length() + " bytes)" : "");
    }

    public void onStop() {
        page.setText("");
    }
}
