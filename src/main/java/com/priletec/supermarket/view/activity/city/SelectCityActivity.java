/*
 * Runs a city picker screen. It locates the device with the location SDK, loads every city through
 * CityListPresenter, and lists them in an ExpandableListView grouped by district name.
 * LocationReceiver sets currentCity and locationSuccess, which onClick reads when the located-city
 * label is tapped. onSuccess keeps the full list in cityList and builds the adapter that both the
 * search box and the FancyIndexer strip act on. The search box swaps the adapter's groups between
 * a filtered copy and cityList, and the strip jumps to the section whose title equals the touched
 * letter; each path that picks a city sets RESULT_OK before finishing.
 */
package com.priletec.supermarket.view.activity.city;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectAllCityBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.SelectAllCityContract;
import com.priletec.supermarket.presenter.CityListPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * City picker: the user either takes the located city or taps one from the loaded list. The chosen
 * name goes to RxSPTool.putContent under PrefKeys.city and the activity finishes.
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener, SelectAllCityContract.View2 {

    private ImageView backButton, rightButton;
    /**
     * Created in onSuccess and null until the city list arrives.
     */
    private SectionExpandableAdapter<SelectAllCityBean.DataBean.ListBean> adapter;
    /**
     * Full list from the last successful response; the search restores from it when the query is
     * empty.
     */
    private List<SelectAllCityBean.DataBean.ListBean> cityList;
    private RelativeLayout emptyLayout;
    private TextView currentCityView, titleView;
    private EditText searchEdit;
    private Toolbar toolbar;
    private CityListPresenter presenter;
    /**
     * Latest result from the location SDK, set on every callback.
     */
    private BDLocation lastLocation;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    /**
     * Set together with locationSuccess when a result carries a non-empty city name, and read by
     * onClick.
     */
    private String currentCity = "";
    private boolean locationSuccess = false;
    private ExpandableListView listView;
    /**
     * Coordinates as decimal strings, also written to preferences under PrefKeys.lat and
     * PrefKeys.lon.
     */
    private String latitude = "", longitude = "";
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);
    }


    /**
     * 开启百度SDK定位
     */
    private void startLocation() {
        Log.e("TAG", "doLocation");
        // A new client is built and the listener registered on each call; options are applied
        // before start() and requestLocation(), and the result arrives in LocationReceiver.
        locationClient = new LocationClient(this); // 声明LocationClient类
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        configureLocationOption();
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();// 启动定位SDK
            locationClient.requestLocation();
        }
    }

    private void configureLocationOption() {
        // The 300000 ms scan span is five minutes between periodic fixes, but LocationReceiver
        // stops the client after its callback.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 定位模式：高精度

        option.setCoorType("bd09ll");
        // 返回百度经纬度坐标

        option.setScanSpan(300000);
        // 发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);
        // 需要地址信息

        option.setOpenGps(true);
        // 使用gps

        option.setLocationNotify(true);
        // GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
        // 需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);
        // 需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);
        // stop的时候杀死定位服务进程

        option.SetIgnoreCacheException(false);
        // 收集Crash信息

        option.setEnableSimulateGps(false);
        // 过滤gps仿真结果

        locationClient.setLocOption(option);
        // 将配置好的LocationClientOption对象传递给LocationClient
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Collects a readable summary of the fix, with extra fields that depend on the
            // location type.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            lastLocation = location;
            // Success is judged only by a non-empty city name, not by the location type code
            // checked above; on success the label, currentCity and the stored coordinates are
            // updated.
            if(location != null && !TextUtils.isEmpty(location.getCity())) {
                locationSuccess=true;
                currentCityView.setText("当前定位城市: "+lastLocation.getCity());
                currentCity = lastLocation.getCity();
                latitude = lastLocation.getLatitude() + "";
                longitude = lastLocation.getLongitude() + "";
                RxSPTool.putContent(SelectCityActivity.this, PrefKeys.lat, latitude);
                RxSPTool.putContent(SelectCityActivity.this, PrefKeys.lon, longitude);
            }else{
                locationSuccess=false;
                MyToast.show(SelectCityActivity.this, "定位失败");
            }
            // Stops location updates once this callback has run.
            locationClient.stop();
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        rightButton = (ImageView) findViewById(R.id.iv_top_right);
        // The toolbar's right icon is hidden on this screen.
        rightButton.setVisibility(View.GONE);
        listView = (ExpandableListView) findViewById(R.id.listview);
        titleView = (TextView)findViewById(R.id.tv_top_tittle);
        titleView.setText("选择城市");
        searchEdit = (EditText)findViewById(R.id.search);
        currentCityView = (TextView)findViewById(R.id.current_city);
        currentCityView.setText("当前定位城市:  定位中···");
        emptyLayout = (RelativeLayout)findViewById(R.id.null_layout);
        toolbar = (Toolbar)findViewById(R.id.toolbar_select_city_layout);
        // ImmersionBar adjusts the toolbar for the immersive status bar.
        ImmersionBar.setTitleBar(this, toolbar);
        // Location starts only after currentCityView is found, because the receiver writes its
        // result into that label.
        startLocation();
    }

    @Override
    protected void initListeners() {
        // Only these two views route to onClick; list rows get their own click handlers in
        // onSuccess.
        backButton.setOnClickListener(this);
        currentCityView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must exist before requestCityList calls it and before onDestroy
        // unsubscribes it.
        presenter = new CityListPresenter(this);
        requestCityList();

        ((FancyIndexer) findViewById(R.id.bar)).setOnTouchLetterChangedListener(new FancyIndexer.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Compares the letter case-insensitively with each section title from the
                // adapter's indexer and selects the matching group; if several match, the last one
                // wins. Before onSuccess builds the adapter, adapter is null and the resulting
                // exception is caught, so touches do nothing then.
                try {
                    int size = adapter.getIndexer().getTitles().size();
                    for (int i = 0; i < size; i++) {
                        String s = (String) adapter.getIndexer().getTitles().get(i);
                        if (letter.toUpperCase().equals(s.toUpperCase())) {
                            listView.setSelectedGroup(i);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Runs on the keyboard's search action or on IME_NULL (an Enter key event);
                // filtering happens only here, since the TextWatcher below has empty callbacks.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        if (cityList!= null) {
                            List<SelectAllCityBean.DataBean.ListBean> adapterList = new ArrayList<SelectAllCityBean.DataBean.ListBean>();
                            for (SelectAllCityBean.DataBean.ListBean listBean:cityList) {
                                // A plain case-sensitive substring match on the district name:
                                // "an" matches "Nanjing" but not "Anqing".
                                if (listBean.getDistrict().getName().contains(searchEdit.getText().toString())){
                                    adapterList.add(listBean);
                                }
                            }
                            // A query with no hits hides the list and shows emptyLayout, leaving
                            // the adapter's groups as they were.
                            if (adapterList.size() > 0){
                                listView.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                adapter.setGroups(adapterList);
                                adapter.notifyDataSetChanged();
                            }else{
                                listView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        // An empty query restores the full list and re-expands every group; before
                        // the list has loaded, nothing changes.
                        if (cityList!= null) {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            adapter.setGroups(cityList);
                            adapter.notifyDataSetChanged();
                            adapter.expandAll();
                        }
                    }
                    // Returning true consumes the action; other action ids fall through to default
                    // handling.
                    isSearch = true;
                }
                return isSearch;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back hides the keyboard and finishes without setting a result.
            case R.id.btn_back:
                hinKkeyboard(view);
                finish();
                break;

            case R.id.current_city:
                // A false locationSuccess means the last callback had no city; success with an
                // empty currentCity shows the locating toast instead of choosing.
                if (locationSuccess) {
                    if (!TextUtils.isEmpty(currentCity)) {
                        RxSPTool.putContent(SelectCityActivity.this, PrefKeys.city, currentCity);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyToast.show(this, "定位中···");
                    }
                }else{
                    MyToast.show(this, "定位失败");
                }
                break;
            default:
                break;
        }
    }

    private void requestCityList() {
        // The body is an empty JSON object, sent as application/json in UTF-8.
        com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
        presenter.selectAllCity(body);
    }

    @Override
    public void onSuccess(String requestID, SelectAllCityBean bigBean) {
        // A response without data leaves cityList and adapter as they were, so on first load the
        // list stays empty.
        if (bigBean.getData() != null) {
            // cityList and the adapter start from the same list object; search later hands the
            // adapter either a filtered copy or this list.
            cityList = bigBean.getData().getList();
            // Groups are named by district name, and createViewHolder makes one CityViewHolder per
            // item.
            adapter = new SectionExpandableAdapter<SelectAllCityBean.DataBean.ListBean>(listView, bigBean.getData().getList(), R.layout.city_item) {
                @Override
                public String getGroupName(SelectAllCityBean.DataBean.ListBean data) {
                    return data.getDistrict().getName();
                }

                @Override
                public SectionExpandableAdapter<SelectAllCityBean.DataBean.ListBean>.ChildViewHolder createViewHolder(SelectAllCityBean.DataBean.ListBean data) {
                    // Holder for one city row: initView finds the name label and makes the holder
                    // the row's click listener, updateView writes the district name, and onClick
                    // picks that city.
                    class CityViewHolder extends SectionExpandableAdapter<SelectAllCityBean.DataBean.ListBean>.ChildViewHolder
                            implements View.OnClickListener {

                        public TextView cityNameView;

                        public CityViewHolder(SelectAllCityBean.DataBean.ListBean data) {
                            super(data);
                        }

                        @Override
                        public SectionExpandableAdapter<SelectAllCityBean.DataBean.ListBean>.ChildViewHolder initView(View view) {
                            cityNameView = (TextView) view.findViewById(R.id.city_name);
                            view.setOnClickListener(this);
                            return this;
                        }

                        @Override
                        public void updateView() {
                            cityNameView.setText(((SelectAllCityBean.DataBean.ListBean)getData()).getDistrict().getName());
                        }

                        @Override
                        public void onClick(View view) {
                            // Shows the name, stores it as the chosen city, hides the keyboard and
                            // finishes with RESULT_OK, just as the located-city path does.
                            String city = ((SelectAllCityBean.DataBean.ListBean)getData()).getDistrict().getName();
                            MyToast.show(SelectCityActivity.this, city);
                            RxSPTool.putContent(SelectCityActivity.this, PrefKeys.city, ((SelectAllCityBean.DataBean.ListBean)getData()).getDistrict().getName());
                            SelectCityActivity.this.hinKkeyboard(view);
                            SelectCityActivity.this.setResult(RESULT_OK);
                            SelectCityActivity.this.finish();
                        }
                    }
                    return new CityViewHolder(data);
                }

            };
            // Groups are expanded once, right after the adapter is built.
            adapter.expandAll();
        }
    }

    @Override
    public void onError(String requestID) {

    }

    /**
     * Hides the soft keyboard for the window that holds v, found through its window token.
     */
    public void hinKkeyboard(View v){
        //hide keyboard
        InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions; in this class the location client is stopped
        // only inside LocationReceiver.
        presenter.onUnsubscribe();
    }
}
