// Stand-in for the COS v4 storage SDK: upload of a local file.
package com.tencent.cos.model;

public class PutObjectRequest extends COSRequest {
    private String srcPath;
    private String insertOnly = "0";

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /** "1": fail when the object exists; "0": overwrite. */
    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getInsertOnly() {
        return insertOnly;
    }
}
