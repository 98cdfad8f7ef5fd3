/*
 * Lets the user create a new delivery address or edit an existing one, then submits it through
 * AddressPresenter. setupLayout turns on edit mode only when the launching intent carries a
 * non-null "adress" object, and initData copies that object into the fields and views. initData
 * uses views that initViews finds, so initViews must run first. The contact picker (request code
 * 0) fills name and phone, and the map screen (request code 1001) fills the location fields.
 * saveAddress checks the input, builds a JSON body, and calls addAddress or updateAddress; the
 * presenter reports back through showSuccessMsg, showUpdateSuccessMsg or showErrorMsg.
 */
package com.priletec.supermarket.view.activity.adressmodel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.contract.AddressContract;
import com.priletec.supermarket.presenter.AddressPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.ToastMiddleUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.mapmodel.AddShopMarkActivity;
import com.vondear.rxtool.RxPermissionsTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 地址管理编辑界面的activity
 *
 *         新增和编辑都在此activity
 */

public class AdressEditActivity extends BaseActivity implements View.OnClickListener , AddressContract.AddressView{


    /**
     * 联系人图标
     */
    private ImageView contactsImg;
    /**
     * 联系人姓名
     */
    private EditText userNameEt;
    /**
     * 联系人电话
     */
    private EditText userPhoneEt;
    /**
     * 新增标签editText
     */
    private EditText addLableEt;
    /**
     * 收货地址选择Ll
     */
    private LinearLayout cityChoiceLl;
    /**
     * 新增标签Ll
     */
    private LinearLayout addLableLl;
    /**
     * 新增标签刷新Ll
     */
    private LinearLayout newLableLl;
    /**
     * 选择地址tv
     */
    private TextView cityChoiceTv;
    /**
     * 标签tv
     */
    private TextView familyTv, companyTv, schoolTv, increaseTv, addConfirmTv, freshLabelTv, freshConfirmTv;
    /**
     * 保存
     */
    private Button saveButton;
    /**
     * 详细地址
     */
    private EditText detailAddressEt;
    /**
     * toolbar
     */
    private Toolbar toolbar;
    /**
     * 默认地址
     */
    private int isDefault;
    /**
     * 右上方图标
     */
    private ImageView rightImg;
    /**
     * 上方返回图标
     */
    private ImageView backImg;
    /**
     * toolbar titleTv
     */
    private TextView titleTv;

    /**
     * 纬度
     */
    private double  latitude;
    /**
     * 经度
     */
    private double  longitude;
    /**
     * 地址对象
     */
    private DeliveryAddressBean.DataBean dataBean;
    /**
     * initData fills these from the edited address, or onActivityResult fills them from the map
     * result, and saveAddress sends them inside the location object.
     */
    private String city;
    /**
     * Set only in edit mode by initData; saveAddress sends them as ids only when isEdit is true,
     * so the server can tell which records to update.
     */
    private String userAddressId;
    private String locationId;
    private String locationAddress;
    /**
     * street is also the detail-address text: initData shows it in detailAddressEt, and
     * saveAddress overwrites it from that field before sending.
     */
    private String province,street, streetNumber, district;
    /**
     * 地址标签tag
     */
    private String tag = "家";
    /**
     * 收货人姓名
     */
    private String receiverName;
    /**
     * 收货人电话
     */
    private String receiverPhone;
    /**
     * Built anew by each showLeaveDialog call; the cancel_tv and confirm_tv clicks in onClick
     * dismiss whichever instance is stored here.
     */
    private Dialog dialog;
    private TextView cancelTv, confirmTv;

    /**
     * 是否为编辑
     */
    private boolean isEdit = false;
    /**
     * Created in setupLayout and told to unsubscribe in onDestroy; saveAddress calls it and it
     * reports back through the view callbacks below.
     */
    private AddressPresenter presenter;

    /**
     * Sets the layout and presenter, and decides the mode. isEdit becomes true only when the
     * "adress" extra exists and its deserialized value is non-null; in every other case the screen
     * works as an "add" form.
     */
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adress_edit);
        presenter = new AddressPresenter(this);
        if (getIntent().hasExtra("adress")) {
            dataBean = (DeliveryAddressBean.DataBean) getIntent().getSerializableExtra("adress");
            if (dataBean != null) {
                isEdit = true;
            } else {
                isEdit = false;
            }
        } else {
            isEdit = false;
        }
    }
    /**
     * 重置标签背景为未选中
     */
    private void resetTagBackgrounds() {
        // Puts all four labels back to the unselected drawable, so every tag click can highlight
        // exactly one label afterwards.
        familyTv.setBackgroundResource(R.drawable.lable_text_side_line_unselect);
        companyTv.setBackgroundResource(R.drawable.lable_text_side_line_unselect);
        schoolTv.setBackgroundResource(R.drawable.lable_text_side_line_unselect);
        freshLabelTv.setBackgroundResource(R.drawable.lable_text_side_line_unselect);
    }
    /**
     * 选择联系人或地址返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two pickers this screen launches. Request 0 is the contact picker from
        // pickContact and request 1001 is AddShopMarkActivity from onClick.
        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor = null;
        switch (requestCode) {
            case 0:
                // Contact data is read only when the picker returns RESULT_OK; a cancelled pick
                // leaves the fields as they were.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to the activity's lifecycle, which is why this
                    // cursor is not closed here, unlike the phones cursor below.
                    cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String name = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String temp = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String idResults = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER comes back as a string; only "1" maps to true, so a
                        // contact without numbers skips the phone query and leaves phone null.
                        Boolean hasPhone = Boolean.parseBoolean(temp.equalsIgnoreCase("1") ? "true" : "false");
                        String phone = null;
                        if (hasPhone) {
                            // Finds the phone rows whose CONTACT_ID equals the id of the picked
                            // contact.
                            Cursor phones = this
                                    .getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + idResults, null,
                                            null);

                            // Each pass overwrites phone, so a contact with several numbers ends
                            // up with the last row's number.
                            while (phones.moveToNext()) {
                                phone = phones
                                        .getString(
                                                phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            // Separators are removed so the value can pass Tool.isPhoneNumber on
                            // save; for example "123-456 7" becomes "1234567".
                            phone = phone.replace("-", "");
                            phone = phone.replace(" ", "");
                            phones.close();
                        }
                        userNameEt.setText(name);
                        userPhoneEt.setText(phone);
                    }
                }
                break;
            case 1001:
                // resultCode is not checked here; a result counts only when it carries
                // "detail_address". A missing "lat" or "lon" falls back to 0.0.
                if (data != null && data.getStringExtra("detail_address") != null) {
                    String address = data.getStringExtra("detail_address");
                    cityChoiceTv.setText(address);

                    // locationAddress is saved here but later replaced in saveAddress by the text
                    // of cityChoiceTv, which was just set to the same value.
                    locationAddress = data.getStringExtra("detail_address");
                    city = data.getStringExtra("city");
                    latitude = data.getDoubleExtra("lat", 0.0);
                    longitude = data.getDoubleExtra("lon", 0.0);
                    province = data.getStringExtra("province");
                    street = data.getStringExtra("street");
                    streetNumber = data.getStringExtra("streetNumber");
                    district = data.getStringExtra("district");
                }
                break;
        }
    }
    //选择联系人
    private void pickContact() {

        // Asks for storage and contacts permissions, then launches the system contact picker with
        // request code 0 so that onActivityResult case 0 handles the choice.
        RxPermissionsTool.with(this).addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_CONTACTS)
                .initPermission();

        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    private void showLeaveDialog() {
        // Reuses a generic confirm layout and only swaps in this screen's hint text. Its cancel
        // and confirm views send clicks to onClick.
        View view = getLayoutInflater().inflate (R.layout.dialog_bank_cards_particulars, null, false);
        TextView textView = (TextView) view.findViewById(R.id.hint_tv);
        String text = "修改的信息还未保存，确认现在返回\n么？";
        textView.setText(text);
        cancelTv = (TextView) view.findViewById (R.id.cancel_tv);
        confirmTv = (TextView) view.findViewById (R.id.confirm_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }
    @Override
    protected void initViews() {
        // Finds every view used later; initListeners and initData dereference these fields, so
        // they must run after this method.
        addLableEt = (EditText) findViewById(R.id.edit_add_lable_et);
        addConfirmTv = (TextView) findViewById(R.id.add_confirm_tv);
        freshLabelTv = (TextView) findViewById(R.id.fresh_lable_tv);
        freshConfirmTv = (TextView) findViewById(R.id.edit_fresh_confirm_tv);
        addLableLl = (LinearLayout) findViewById(R.id.add_lable_ll);
        newLableLl = (LinearLayout) findViewById(R.id.new_lable_ll);
        familyTv = (TextView) findViewById(R.id.family_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        schoolTv = (TextView) findViewById(R.id.school_tv);
        increaseTv = (TextView) findViewById(R.id.increase_tv);
        cityChoiceTv = (TextView) findViewById (R.id.city_choice_tv);
        contactsImg = (ImageView) findViewById(R.id.adress_edit_contacts_img);
        userNameEt = (EditText) findViewById(R.id.adress_edit_user_name);
        userPhoneEt = (EditText) findViewById(R.id.adress_edit_user_phone);
        saveButton = (Button) findViewById(R.id.adress_edit_preservation);
        detailAddressEt = (EditText) findViewById(R.id.detail_adress_edt);
        cityChoiceLl = (LinearLayout) findViewById(R.id.city_choice_ll);
        backImg = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightImg = (ImageView) findViewById(R.id.iv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_address_edit_layout);
        // Lets ImmersionBar adjust the toolbar so it sits correctly under the immersive status
        // bar.
        ImmersionBar.setTitleBar(this,toolbar);

    }

    @Override
    protected void initListeners() {
        // Every listener is this activity, so all clicks go through the single switch in onClick.
        saveButton.setOnClickListener(this);
        familyTv.setOnClickListener(this);
        companyTv.setOnClickListener(this);
        schoolTv.setOnClickListener(this);
        increaseTv.setOnClickListener(this);
        addConfirmTv.setOnClickListener(this);
        freshLabelTv.setOnClickListener(this);
        freshConfirmTv.setOnClickListener(this);
        cityChoiceTv.setOnClickListener(this);
        contactsImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The right-hand toolbar icon is not used on this screen, so it is hidden and gets no
        // listener.
        rightImg.setVisibility(View.INVISIBLE);
        // In edit mode the fields are loaded from dataBean; otherwise only the "add" title is set
        // and tag keeps its default "家".
        if (isEdit){
            // 编辑
            titleTv.setText("编辑收货地址");
            Logger.d("dataBean==>" +  new Gson().toJson(dataBean), new Object[0]);
            // Location values load only when the address has a location, so an address without one
            // leaves city, coordinates and ids at their defaults.
            if (dataBean.getLocation() != null){
                locationAddress = dataBean.getLocation().getAddress();
                if (!TextUtils.isEmpty(locationAddress)){
                    cityChoiceTv.setText(locationAddress);
                }
                city = dataBean.getLocation().getCity();
                locationId = dataBean.getLocation().getId();
                userAddressId = dataBean.getUserDeliveryAddress().getId();
                latitude = dataBean.getLocation().getLatitude();
                longitude = dataBean.getLocation().getLongitude();
                province = dataBean.getLocation().getProvince();
                street = dataBean.getLocation().getStreet();
                streetNumber = dataBean.getLocation().getStreetNumber();
                district = dataBean.getLocation().getDistrict();
            }
            if (dataBean.getUserDeliveryAddress() != null){
                receiverName = dataBean.getUserDeliveryAddress().getReceiverName();
                receiverPhone = dataBean.getUserDeliveryAddress().getReceiverPhone();
                // tag is taken as stored. A value other than the three presets highlights nothing
                // and does not fill the custom label, but it is still sent unchanged on save
                // unless the user picks another tag.
                tag = dataBean.getUserDeliveryAddress().getTag();
                isDefault = dataBean.getUserDeliveryAddress().getIsDefult();
                if (!TextUtils.isEmpty(receiverName)){
                    userNameEt.setText(receiverName);
                }
                if (!TextUtils.isEmpty(receiverPhone)){
                    userPhoneEt.setText(receiverPhone);
                }
                // street was read from the location block above, so the detail field stays empty
                // when the location was null.
                if (street != null){
                    detailAddressEt.setText(street);
                }

                if ("家".equals(tag)){
                    resetTagBackgrounds();
                    familyTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                }else if ("公司".equals(tag)){
                    resetTagBackgrounds();
                    companyTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                }else if ("学校".equals(tag)){
                    resetTagBackgrounds();
                    schoolTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                }
            }
        }else {
            titleTv.setText("新增收货地址");
        }
    }

    @Override
    public void onClick(View v) {
        // The ids follow the views wired in initListeners and showLeaveDialog: label controls, the
        // leave dialog buttons, back, save, the map picker and the contact icon.
        switch (v.getId()) {
            // Hides the "add" button and shows the input row for a custom label.
            case R.id.increase_tv:
                increaseTv.setVisibility(View.GONE);
                addLableLl.setVisibility(View.VISIBLE);
                break;
            case R.id.add_confirm_tv:
                // Text longer than 5 characters is rejected with a toast, so "abcdef" (6) is
                // refused and "abcde" (5) is accepted.
                if (addLableEt.getText().length() > 5){
                    ToastMiddleUtils.ToastShow(this,null,"最多只能输入5个字哦~");
                }else {
                    addLableLl.setVisibility(View.GONE);
                    newLableLl.setVisibility(View.VISIBLE);
                    // The custom label text is only shown here; tag is set to it when the custom
                    // label is selected.
                    freshLabelTv.setText(addLableEt.getText());
                }
                break;
            case R.id.edit_fresh_confirm_tv:
                // Re-opens the input row so the custom label can be changed; the current tag is
                // left as it is.
                addLableLl.setVisibility(View.VISIBLE);
                newLableLl.setVisibility(View.GONE);
                break;
            case R.id.fresh_lable_tv:
                // 自定义标签
                resetTagBackgrounds();
                freshLabelTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                // tag takes whatever text the custom label shows, which may be empty if nothing
                // was typed.
                tag = freshLabelTv.getText().toString();
                break;
            // 家
            case R.id.family_tv:
                resetTagBackgrounds();
                familyTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                tag = "家";
                break;
            // 公司
            case R.id.company_tv:
                resetTagBackgrounds();
                companyTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                tag = "公司";
                break;
            // 学校
            case R.id.school_tv:
                resetTagBackgrounds();
                schoolTv.setBackgroundResource(R.drawable.lable_text_side_line_select);
                tag = "学校";
                break;
            // Both dialog buttons come from the view inflated in showLeaveDialog and use the
            // dialog field it stored.
            case R.id.cancel_tv:
                dialog.dismiss();
                break;
            case R.id.confirm_tv:
                dialog.dismiss();
                finish();
                break;
            // Back always asks for confirmation, even if nothing was changed; only the dialog's
            // confirm button finishes the activity.
            case R.id.btn_back:
                showLeaveDialog();

                break;

            case R.id.adress_edit_preservation: // 保存
                saveAddress();

                break;

            case R.id.city_choice_tv:
                // Opens the map screen with an "isAddressEdit" marker; its result returns under
                // request code 1001 to onActivityResult.
                Intent intent = new Intent(context, AddShopMarkActivity.class);
                intent.putExtra("isAddressEdit", "isAddressEdit");
                startActivityForResult(intent, 1001);
                break;

            case R.id.adress_edit_contacts_img: // 通讯录
                pickContact();
                break;
        }
    }
    /**
     * Checks the input in this order: name, phone present, phone format, chosen address, detail
     * address. The first failure shows a toast and stops. Only when all pass is the request sent,
     * with add or update chosen by isEdit.
     */
    private void saveAddress() {
        if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
            MyToast.show(this, "请输入或选择收货人");
        } else {
            receiverName = userNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(userPhoneEt.getText().toString().trim())) {
                MyToast.show(this, "请输入或选择手机号");
            } else {
                receiverPhone = userPhoneEt.getText().toString().trim();
                if (!Tool.isPhoneNumber(receiverPhone)) {
                    MyToast.show(this, "请输入正确的手机号");
                } else {
                    if (TextUtils.isEmpty(cityChoiceTv.getText().toString().trim())){
                        MyToast.show (this,"请点击选择收货地址");
                    }else {
                        // The address sent is the current text of cityChoiceTv, not the stored
                        // locationAddress, so it always matches what the user sees.
                        locationAddress = cityChoiceTv.getText().toString().trim();
                        if (TextUtils.isEmpty(detailAddressEt.getText().toString().trim())) {
                            MyToast.show(this, "请输入详细地址");
                        } else {
                            street = detailAddressEt.getText().toString().trim();
                            // The body has two objects, "userDeliveryAddress" (receiver and tag)
                            // and "location" (address text, coordinates and administrative parts).
                            // Coordinates left unset go out as 0.0.
                            com.alibaba.fastjson.JSONObject userDeliveryAddress = new com.alibaba.fastjson.JSONObject();
                            userDeliveryAddress.put("receiverName", receiverName);
                            userDeliveryAddress.put("receiverPhone", receiverPhone);
                            userDeliveryAddress.put("tag", tag);

                            com.alibaba.fastjson.JSONObject location = new com.alibaba.fastjson.JSONObject();
                            location.put("address", locationAddress);
                            location.put("latitude", Double.valueOf(latitude));
                            location.put("longitude", Double.valueOf(longitude));
                            location.put("streetNumber", streetNumber);
                            location.put("street", street);
                            location.put("district", district);
                            location.put("city", city);
                            location.put("province", province);
                            // Only edits carry the two ids; a new address goes out without ids.
                            if (isEdit) {
                                // 编辑
                                userDeliveryAddress.put("id", userAddressId);
                                location.put("id", locationId);
                            }
                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("userDeliveryAddress", userDeliveryAddress);
                            params.put("location", location);
                            // The JSON text is sent with the content type application/json in
                            // UTF-8.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                            Logger.d("isedit==>" + isEdit + "  接口请求参数==》" + params.toString(), new Object[0]);
                            // The mode fixed in setupLayout decides which callback follows:
                            // addAddress leads to showSuccessMsg, updateAddress to
                            // showUpdateSuccessMsg.
                            if (isEdit) {
                                presenter.updateAddress(body);
                            } else {
                                presenter.addAddress(body);
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void showSuccessMsg(String type, BaseBean baseBean) {
        // Closes the screen only when the server reports success; otherwise it shows the server's
        // message and keeps the form open for another try.
        if (baseBean.isSuccess()) {
            MyToast.show(this, "新增地址成功");
            finish();
        } else {
            MyToast.show(this, baseBean.getMsg());
        }
    }

    @Override
    public void showUpdateSuccessMsg(String type, BaseBean baseBean) {
        // Same handling as showSuccessMsg but for the update request, with the edit-success text.
        if (baseBean.isSuccess()) {
            MyToast.show(this, "编辑地址成功");
            finish();
        } else {
            MyToast.show(this, baseBean.getMsg());
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Shows the presenter's error text as it is; the form stays open and can be saved again.
        MyToast.show(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe when the screen is destroyed, so it is tied to the
        // lifetime of this activity.
        presenter.onUnsubscribe();
    }
}
