/*
 * Lets the user search either by typing a keyword or by tapping a stored history label. Both paths
 * open the search result page through SkipUtils and then close this screen. History is loaded
 * through SCSJApplication under one fixed key, as a map whose "searchHistory" entry is a map
 * holding the label list under "lable". Clearing writes that structure back with an empty list and
 * then calls initData again to rebuild the list. The city selector only closes the screen.
 */
package com.priletec.supermarket.view.activity.serchmodel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.library.flowlayout.FlowLayoutManager;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.HotSearchAdapter;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***************************************************************************************************
 ** 搜索界面                                                                                         *
 **                                                                                                 *
 **                                                                                                 *
 **************************************************************************************************/
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initData, and replaced with a new adapter each time initData runs again after a
     * clear.
     */
    private RecyclerView historyRv;
    private HotSearchAdapter hotSearchAdapter;
    private EditText etSearch;                          //输入框
    private LinearLayout llSearchResult;               //搜索按钮
    private LinearLayout llSelectCity;                 //选择城市
    private ImageView ivDelete;                       //删除历史搜索记录

    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_serch);

    }

    @Override
    protected void initViews() {

        ivDelete =  findViewById(R.id.search_history_delete_iv);//删除历史搜索记录
        llSearchResult = findViewById(R.id.search_for_result_ll);//搜索按钮
        llSelectCity = findViewById(R.id.top_select_city_ll);//选择城市

        toolbar = (Toolbar) findViewById(R.id.toolbar_search_layout);
        ImmersionBar.setTitleBar(this,toolbar);
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).init();

    }

    @Override
    protected void initListeners() {

        ivDelete.setOnClickListener(this);
        llSearchResult.setOnClickListener(this);
        llSelectCity.setOnClickListener(this);

    }

    /***************************************************************************************************
     ** 初始化数据                                                                                      *
     **                                                                                                 *
     **                                                                                                 *
     **************************************************************************************************/
    @Override
    protected void initData() {
        // This is null when no history was stored, and that null goes straight to the adapter.
        List<String> searchHistory = getSearchHistory();
        historyRv = findViewById(R.id.history_rv);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // The 10 dp gap between labels is turned into pixels for the current screen density.
        historyRv.addItemDecoration(new com.library.flowlayout.SpaceItemDecoration(dpToPx(10)));

        historyRv.setLayoutManager(flowLayoutManager);
        // With nested scrolling off, the list does not scroll on its own and scrolls along with
        // its parent container instead.
        historyRv.setNestedScrollingEnabled(false);

        Logger.d("历史搜索==》" + searchHistory);

        hotSearchAdapter = new HotSearchAdapter(searchHistory);
        historyRv.setAdapter(hotSearchAdapter);
        // etSearch is found here rather than in initViews, so the search button in onClick relies
        // on initData having already run.
        etSearch = (EditText) findViewById(R.id.search_at);


        hotSearchAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.name_tv:

                        // The tapped label's text is itself the query passed to the result page.
                        String searchStr = (String) adapter.getItem(position);

                        SkipUtils.toSearchResultPage(SearchActivity.this, searchStr);

                        SearchActivity.this.finish();
                        break;
                }

            }
        });
    }

    /***************************************************************************************************
     ** 点击事件                                                                                            *
     **                                                                                                 *
     **                                                                                                 *
     **************************************************************************************************/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.search_for_result_ll://搜索按钮

                // The text is trimmed first, so whitespace-only input counts as empty and shows a
                // toast instead of opening the results.
                String etSearchContent = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(etSearchContent)) {
                    MyToast.show(SearchActivity.this, "搜索内容不能为空");
                } else {

                    SkipUtils.toSearchResultPage(SearchActivity.this, etSearchContent);

                    //                   关闭当前activity
                    SearchActivity.this.finish();
                }
                break;

            case R.id.top_select_city_ll://选择城市


                SearchActivity.this.finish();//关闭当前activity

                break;

            case R.id.search_history_delete_iv:    //删除历史搜索、

                final AAMyAlertDialog alertDialog = new AAMyAlertDialog(SearchActivity.this);
                alertDialog.setMessage("温馨提示");
                alertDialog.setMessageRed("您确认要删除最近搜索记录吗？");
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The store is cleared first, then initData reloads the now-empty history
                        // into a new adapter, and then the dialog is closed. If any step throws,
                        // the exception is printed and the dialog stays open.
                        try {
                            clearSearchHistory();   //清空历史记录
                            initData();
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                alertDialog.setNegativeButton("忽略", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.show();


                break;

            default:
                break;
        }

    }


    //    查询数据
    @SuppressWarnings("unchecked")
    private List<String> getSearchHistory() {

        // A missing stored object is treated as an empty map. The keys are scanned for
        // "searchHistory", and that entry's "lable" list is returned, e.g. {"searchHistory":
        // {"lable": ["milk"]}} gives ["milk"]. The result is null when the map is empty, when the
        // key is absent, or when "lable" is unset.
        Map<String, Object> sSearchLabelList = (Map<String, Object>) SCSJApplication.getInstance().loadObject("order_list_search_result");

        if (sSearchLabelList == null) {

            sSearchLabelList = new HashMap<String, Object>();
        }

        String labelOne = "";
        HashMap<String, Object> labelMap = null;

        if (sSearchLabelList.size() != 0) {

            for (Object labelKey : sSearchLabelList.keySet()) {

                labelOne = labelKey.toString();
                if (labelOne.equals("searchHistory")) {

                    labelMap = (HashMap<String, Object>) sSearchLabelList.get(labelOne);
                    // The stored value must really be a HashMap, or this cast throws
                    // ClassCastException.
                    return (List<String>) labelMap.get("lable");

                }

            }
        } else {

            List<String> lable = new ArrayList<String>();
            labelMap = new HashMap<String, Object>();


        }
        return null;

    }


    //    清空搜索记录
    @SuppressWarnings("unchecked")
    private boolean clearSearchHistory() {

        // Uses the same lookup as getSearchHistory. When the entry exists, its own map and list
        // are kept and the list is emptied in place. Otherwise new ones are built, and the whole
        // map, including other entries, is saved back under the same key. It always returns false,
        // and the only caller ignores the result.
        Map<String, Object> sSearchLabelList = (Map<String, Object>) SCSJApplication.getInstance().loadObject("order_list_search_result");

        List<String> lable = null;
        HashMap<String, Object> labelMap = null;

        if (sSearchLabelList == null) {

            sSearchLabelList = new HashMap<String, Object>();
        }

        String labelOne = null;

        if (sSearchLabelList.size() == 0) {
            lable = new ArrayList<String>();
            labelMap = new HashMap<String, Object>();

        } else {

            for (Object labelKey : sSearchLabelList.keySet()) {

                labelOne = labelKey.toString();
                if (labelOne.equals("searchHistory")) {
                    labelMap = (HashMap<String, Object>) sSearchLabelList.get(labelOne);
                    lable = (List<String>) labelMap.get("lable");

                }
            }
        }

        // This covers both an empty store and a store without the "searchHistory" entry, so a map
        // and list exist before they are written.
        if (labelMap == null) {

            lable = new ArrayList<String>();
            labelMap = new HashMap<String, Object>();
        }

        lable.clear();
        labelMap.put("lable", lable);
        // "type" is rewritten on every clear, together with the emptied "lable" list.
        labelMap.put("type", "历史搜索");
        sSearchLabelList.put("searchHistory", labelMap);
        SCSJApplication.getInstance().saveObject(sSearchLabelList, "order_list_search_result");
        return false;
    }


    private int dpToPx(float dp) {

        // applyDimension multiplies dp by the display density and the cast truncates, so 10 dp
        // becomes 30 px at density 3.0 and 15 px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }


}
