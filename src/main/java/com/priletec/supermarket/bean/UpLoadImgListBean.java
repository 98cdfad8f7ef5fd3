package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply with one upload key and token per picture to upload.
 */
public class UpLoadImgListBean extends BaseBean {

    /**
     * One entry per picture. Each entry inherits its key and token fields from the single-picture
     * reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Upload key and token of one picture.
     */
    public static class DataBean extends UpLoadImgBean.DataBean {
    }
}
