package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

/**
 * Tells whether the downloaded file of a data source is on disk.
 */
public interface IFileVerifyListener {
    boolean isTaskFileExist(EduVodDataSource dataSource);
}
