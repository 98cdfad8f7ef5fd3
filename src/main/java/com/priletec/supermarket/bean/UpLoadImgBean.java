/*
 * Maps the upload-credentials reply: the BaseBean envelope plus one data part holding an upload
 * key and token as text. Its DataBean is also the base of UpLoadImgListBean.DataBean, so a field
 * added here appears in every list entry too.
 */
package com.priletec.supermarket.bean;

/**
 * Reply with the key and token for uploading one picture.
 */
public class UpLoadImgBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Upload key and token.
     */
    public static class DataBean {

        private String uploadKey;
        private String uploadToken;

        public String getUploadKey() {
            return uploadKey;
        }

        public void setUploadKey(String uploadKey) {
            this.uploadKey = uploadKey;
        }

        public String getUploadToken() {
            return uploadToken;
        }

        public void setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
        }
    }
}
