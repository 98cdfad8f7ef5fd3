/*
 * Shows three inflated guide layouts in a ViewPager and, on creation, asks for location, storage
 * and camera permissions. The request is made only when fine location is not yet granted. The
 * result handler closes the activity when the first permission in the request is refused or the
 * request returns no results. The activity registers itself for page changes, but those callbacks
 * do nothing.
 */
package com.priletec.supermarket.view.activity.splashmodel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.GuidePagerAdapter;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    private List<View> guideViews;
    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;

    /**
     * Public and empty until setupLayout fills it. The order matters because
     * onRequestPermissionsResult reads only the first result, which belongs to
     * ACCESS_COARSE_LOCATION.
     */
    public String[] permissions = new String[] {};
    private int permissionRequestCode = 102;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.guide);

        permissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // Only ACCESS_FINE_LOCATION is checked, so when it is granted no request is made, even if
        // storage or camera permission is still missing.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    permissions, permissionRequestCode);
        }
    }

    @Override
    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        guideViews = new ArrayList<>();
        // Each guide layout is inflated without a parent, and the adapter is given the list
        // together with this activity.
        guideViews.add(layoutInflater.inflate(R.layout.guide_1, null));
        guideViews.add(layoutInflater.inflate(R.layout.guide_2, null));
        guideViews.add(layoutInflater.inflate(R.layout.guide_3, null));
        guideAdapter = new GuidePagerAdapter(guideViews, GuideActivityNew.this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, which a cancelled request returns, or a refused first
            // permission closes the guide. Refusing any of the other three permissions is ignored.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                finish();
            }
        }
    }
}
