/*
 * Drives the first-launch guide pages from a supplied list of views. Each page is added to the
 * pager when shown and removed when discarded. On the last page, the start button saves a
 * preference that the guide has been seen, then opens MainActivity and finishes the guide
 * activity. Pager state is neither saved nor restored.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;

    public GuidePagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so matching is by identity.
        return view == object;
    }

    /**
     * Removes the same view that instantiateItem added for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Only the last page wires up the start button. The lookup goes through the container, so
        // it searches every page view currently attached to the pager.
        if(position == views.size()-1){
            ImageView mStartWeiboImageButton = (ImageView) container
                    .findViewById(R.id.iv_start_weibo);
            mStartWeiboImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is written before navigating, so the guide is already marked as
                    // seen when the activity finishes.
                    setGuided();
                    goHome();
                }

            });
        }
        return views.get(position);
    }

    /**
     * Finishing the guide activity removes it from the back stack, so Back from the home screen
     * does not return to the guide.
     */
    private void goHome() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * method desc：设置已经引导过了
     *
     */
    private void setGuided() {
        // Sets "isFirstIn" to false in the private "first_pref" preferences file; commit writes it
        // synchronously.
        SharedPreferences preferences = activity.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {


    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no state across configuration changes.
        return null;
    }

    @Override
    public void startUpdate(View container) {


    }

    @Override
    public void finishUpdate(View container) {


    }

}
