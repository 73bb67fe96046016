package com.tencent.edu.eduvodsdk.qcloud.download;

/**
 * What to download: the signed file address, the definition level (0 = unencrypted default,
 * 1 sd .. 4 fhd) and the account token.
 */
public class ARMVodDownloadDataSource {
    final ARMPlayerAuthBuilder authBuilder;
    final int definitionLevel;
    String token;

    public ARMVodDownloadDataSource(ARMPlayerAuthBuilder authBuilder, int definitionLevel) {
        this.authBuilder = authBuilder;
        this.definitionLevel = definitionLevel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    String getUrl() {
        return authBuilder.buildUrl(token);
    }
}
