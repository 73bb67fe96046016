/*
 * Writes a playlist where a downloaded lesson would be, points a data source at it and drives
 * VodDownloader through start, delete and start again, recording each status the listener hears as
 * state, error code and message. A second round removes the listener first and checks that
 * deleting still removes the file but reports nothing.
 */
package com.tencent.edu.eduvodsdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The VOD SDK's downloads (J39): a lesson kept on the device, found, deleted, and asked for again. */
@RunWith(RobolectricTestRunner.class)
public class VodDownloaderTest {
  @Test
  public void aKeptLessonIsFoundAndDeletedAndAMissingOneAsksToDeleteAndRetry() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    File lesson = new File(app.getFilesDir(), "downloads/9101.hd/index.m3u8");
    lesson.getParentFile().mkdirs();
    Files.write(lesson.toPath(), "#EXTM3U\n".getBytes());
    EduVodDataSource source = new EduVodDataSource();
    source.setVideoFileId("9101");
    source.setVideoDefinition("hd");
    source.setLocalVideoPath(lesson.getPath());
    source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeTVK);
    List<String> statuses = new ArrayList<>();
    VodDownloader downloader = VodDownloader.createInstance(app);
    downloader.addDownloadTaskListener(source, new IVodDownloadListener() {
      @Override
      public void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource) {
        statuses.add(state + " " + errorCode + " " + errorMsg);
      }

      @Override
      public void onProgress(long current, long total, long speed, int percent, EduVodDataSource dataSource) {}
    });
    // With the file present, starting reports state 3 with no error; the delete below then reports
    // state 5.
    downloader.startDownload(source);
    downloader.deleteDownload(source);
    assertFalse(lesson.exists());
    assertFalse(downloader.isTaskFileExist(source));
    // The file is gone now, so this start reports state 4 with error code -88 and a message asking
    // to delete and retry.
    downloader.startDownload(source);
    assertEquals(List.of("3 0 ", "5 0 ", "4 -88 请删除重试"), statuses);

    // a page that stopped listening, and the lesson is deleted afterwards
    downloader.removeDownloadTaskListener(source);
    Files.write(lesson.toPath(), "#EXTM3U\n".getBytes());
    downloader.deleteDownload(source);
    assertFalse(lesson.exists());
    // Still three statuses: with no listener registered, the deletion is not reported.
    assertEquals(3, statuses.size());
  }
}
