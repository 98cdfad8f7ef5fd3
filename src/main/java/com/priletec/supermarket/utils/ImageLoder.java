/*
 * Uploads local image files to Qiniu in two stages: a presenter first asks the app server for an
 * upload key and token, then its callback starts the Qiniu upload for each token. startLoad stores
 * the path or path list, the target kind in whichImg and, for a single image, the bean to fill;
 * the presenter later calls showSuccessMsg, which reads those fields, so startLoad must run first
 * on the same instance. Each finished upload yields a picture id from the response, which, for the
 * whichImg values handled, is written into the bean or a list and announced on RxBus as a
 * FirstEvent whose tag depends on whichImg.
 */
package com.priletec.supermarket.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.bean.UpLoadImgBean;
import com.priletec.supermarket.bean.UpLoadImgListBean;
import com.priletec.supermarket.contract.UploadImgContract.UploadImgView;
import com.priletec.supermarket.contract.UploadImgListContract.UploadImgListView;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.UploadImgListPresenter;
import com.priletec.supermarket.presenter.UploadImgPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageLoder implements UploadImgView,UploadImgListView{

    //返回的URL地址
    private static String load="http://upload-z1.qiniup.com";
    //上传图片
    private UploadImgPresenter getTokenPresenter;
    private UploadImgListPresenter getTokenListPresenter;
    //上传图片路径
    private String path;
    private static String id;
    /**
     * Selects what the returned picture id is for; the switch in startLoadImg lists the handled
     * codes, and any other value uploads the file but discards the id.
     */
    private int whichImg;
    /**
     * Paths for a batch upload, matched to the returned tokens by index in the list callback.
     */
    List<String> pathList = new ArrayList<>();
    /**
     * Ids collected for code 11; their event fires only once the count reaches duozhangSize.
     */
    List<String> drawingImgs = new ArrayList<String>();
    List<String> descriptionImgs = new ArrayList<String>();
    /**
     * Ids collected for code 8; the whole list is posted again after every upload.
     */
    List<String> mSurveyPicIds = new ArrayList<String>();
    /**
     * Number of tokens the batch callback received; it is set before any batch upload starts, so
     * code 11 knows when all have finished.
     */
    int duozhangSize = 0;
    //用户登录、资质审核实体bean
    private ShoperCommitInfoBean shoperCommitInfoBean;
    public ImageLoder(){
    }

    /**
     * Requests a single upload token; the reply arrives in showSuccessMsg(String, UpLoadImgBean),
     * which then uploads this.path. The request body is the JSON object
     * {"fileType":"2","suffixType":"png"}.
     */
    public void startLoad(String path,ShoperCommitInfoBean shoperCommitInfoBean,int whichImg){
        this.path=path;
        this.whichImg=whichImg;
        this.shoperCommitInfoBean=shoperCommitInfoBean;
        //实例化,其他类调用的时候,要创建所有接口的实例
        getTokenPresenter=new UploadImgPresenter(this);
        //接口api所需要的参数
        com.alibaba.fastjson.JSONObject params=new com.alibaba.fastjson.JSONObject();
        params.put("fileType","2");
        params.put("suffixType","png");
        RequestBody mJson= RequestBody.create(MediaType.parse("application/json;charset=utf-8"),params.toString());

        //调用当前所有接口
        getTokenPresenter.uploadImg(mJson);
    }

    /**
     * Requests one token per path: the body is a JSON array holding one identical
     * fileType/suffixType object per entry, so three paths send three objects. The reply comes to
     * showSuccessMsg(String, UpLoadImgListBean). This form leaves shoperCommitInfoBean as it was,
     * so codes 11 and 8, which only touch the lists, do not depend on it.
     */
    public void startLoad(List<String> pathList,int whichImg){
        this.pathList=pathList;
        this.whichImg=whichImg;
        //实例化,其他类调用的时候,要创建所有接口的实例
        getTokenListPresenter = new UploadImgListPresenter(this);
        //接口api所需要的参数
        JSONArray jsonArray = new JSONArray();
        for (int i = 0;i < pathList.size();i++){
            com.alibaba.fastjson.JSONObject params=new com.alibaba.fastjson.JSONObject();
            params.put("fileType","2");
            params.put("suffixType","png");
            jsonArray.add(params);
        }
        RequestBody mJson= RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonArray.toString());
        //调用当前所有接口
        getTokenListPresenter.uploadImgList(mJson);
    }

    /**
     * Runs one Qiniu upload on a new background thread; the completion handler parses the server's
     * JSON and routes the picture id by whichImg. A null token skips the upload and only logs, so
     * no event is posted for that file.
     */
    private void startLoadImg(final String path, final String key, final String token){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (token!=null) {
                    // A fresh UploadManager is built for each upload; the final null passes no
                    // extra upload options.
                    uploadManager().put(path,key,token, new UpCompletionHandler() {
                                @Override
                                public void complete(String responseKey, ResponseInfo info, JSONObject response) {
                                    if (info != null && info.statusCode == 200) {
                                        Log.e("QiNiuUpLoad","上传成功！地址为："+load+"/"+key);
                                        Log.e("QiNiuUpLoad","response"+response.toString());
                                        String data = null;
                                        try {
                                            // The response's data field is read as a string and
                                            // parsed again as JSON to reach id; a missing key or
                                            // malformed data throws JSONException, caught below,
                                            // so nothing is stored or posted.
                                            data = response.getString("data");
                                            JSONObject jsonObject = new JSONObject(data);
                                            String picId = jsonObject.getString("id");
                                            switch (whichImg){
                                                case 0://店铺logo
                                                    shoperCommitInfoBean.setShopLogoId(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadLogoImg", picId));
                                                    break;
                                                case 1://店门头
                                                    shoperCommitInfoBean.setShopInfoId(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadMentouImg", picId));
                                                    break;
                                                case 7://用户
                                                    shoperCommitInfoBean.setUseravatar(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadUserImg", picId));
                                                    Log.e("picId:::::",picId);
                                                    break;
                                                case 11://评价
                                                    drawingImgs.add(picId);
                                                    // Posts once, when the collected count equals the
                                                    // batch size; for example, with duozhangSize 3 the
                                                    // third completed upload posts all three ids. An
                                                    // upload that fails never adds an id, so the event
                                                    // then does not fire.
                                                    if (drawingImgs.size() == duozhangSize) {
                                                        RxBus.getDefault().post(new FirstEvent("uploadpingjiaImg", drawingImgs));
                                                    }
                                                    break;
                                                case 8://调查
                                                    mSurveyPicIds.add(picId);
                                                    // Posts after each upload, so listeners see the list
                                                    // grow one id at a time.
                                                    RxBus.getDefault().post(new FirstEvent("uploadDiaoChaImg", mSurveyPicIds));
                                                    break;
                                                case 3://营业执照
                                                    shoperCommitInfoBean.setLisenceImg(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadZizhiImg", picId));
                                                    break;
                                                case 6://开户许可证
                                                    shoperCommitInfoBean.setKaihuxukezheng(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadKaihuImg", picId));
                                                    break;
                                                case 4://身份证正面
                                                    shoperCommitInfoBean.setShenfenzheng1(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadIdCard1Img", picId));
                                                    break;
                                                case 5://身份证反面
                                                    shoperCommitInfoBean.setShenfenzheng2(picId);
                                                    RxBus.getDefault().post(new FirstEvent("uploadIdCard2Img", picId));
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Non-200 status: only the status and error are logged;
                                        // nothing is stored or posted.
                                        Log.e("QiNiuUpLoad","错误"+info.statusCode+":"+info.error);
                                    }
                                }
                            }, null );
                }else {
                    Log.e("fail","上传失败");
                }

            }
        }).start();


    }

    /**
     * Qiniu's upload manager. The setting shop.baseUrl (see UrlConfig) that points the app at
     * another server points the uploads at that server's host too.
     */
    private static UploadManager uploadManager() {
        String server = System.getProperty("shop.baseUrl");
        if (server == null) {
            // With no setting, the SDK's default zone is used over HTTPS.
            return new UploadManager(new Configuration.Builder().useHttps(true).build());
        }
        return new UploadManager(new Configuration.Builder().useHttps(server.startsWith("https://"))
                .zone(new FixedZone(new String[]{server.replaceAll("^https?://|/+$", "")})).build());
    }

    public static String getId() {
        return id;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showSuccessMsg(String msg, UpLoadImgBean bean) {
        // The key and token come from the server reply; path is the one stored by the single-image
        // startLoad.
        String uploadKey=bean.getData().getUploadKey();
        String uploadToken=bean.getData().getUploadToken();
        //调用7牛的SDK上传图片
        startLoadImg(path,uploadKey,uploadToken);
    }

    @Override
    public void showSuccessMsg(String msg, UpLoadImgListBean bean) {
        // A reply that is unsuccessful, null or empty starts no upload and leaves duozhangSize
        // unchanged.
        if (bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
            List<UpLoadImgListBean.DataBean> data = bean.getData();
            duozhangSize = data.size();
            // Token i is paired with pathList.get(i); a reply with more entries than there are
            // paths throws IndexOutOfBoundsException.
            for (int i = 0;i < data.size();i++){
                String uploadKey = data.get(i).getUploadKey();
                String uploadToken = data.get(i).getUploadToken();
                //调用7牛的SDK上传图片
                startLoadImg(pathList.get(i),uploadKey,uploadToken);
            }
        }
    }
}
