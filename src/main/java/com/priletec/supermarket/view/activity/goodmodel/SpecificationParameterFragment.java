/*
 * Shows a product's specification parameters by loading a web page into a WebView. The page
 * address is built from the goods id that is kept in shared preferences under PrefKeys.goodsId.
 * onCreateView inflates the layout and then calls initViews, initListeners and initData in turn,
 * but only initViews does any work.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priletec.supermarket.R;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxSPTool;

/**
 * @desc: 规格参数
 */
public class SpecificationParameterFragment extends BaseFragment {
    private WebView webView;
    String goodsId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局文件
        View rootView = inflater.inflate(R.layout.fragment_specification_parameter, null);
        //初始化视图View
        initViews(rootView, null);
        //初始化监听器
        initListeners();
        //初始化数据
        initData();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.webview_layout);
        webView.setVerticalScrollbarOverlay(true);
        //商品id
        goodsId = RxSPTool.getContent(getBaseActivity(), PrefKeys.goodsId);
        // The goods id is appended unencoded as the goodsid query parameter.
        String url =
                "https://h5.mall.example/buyer/goodsSpecification.html?goodsid=" + goodsId;

        WebSettings webSettings = webView.getSettings();
        // Wide viewport mode lets the page's own viewport settings decide the layout width.
        webSettings.setUseWideViewPort(true);
        //是否要支持设置缩放:
        webSettings.setSupportZoom(true);
        //是否可以与js进行交互：
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // 使网页不调用系统游览器或WebView显示
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
