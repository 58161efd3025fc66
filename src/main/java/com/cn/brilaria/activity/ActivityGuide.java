/*
 * Onboarding pager with one page per image resource, with a page indicator that follows the
 * selected page. All pages but the last use the plain image layout; the last uses the enter layout
 * with a button. That button is shown only on the last page. Pressing it saves the current version
 * under ActivityFirstStart.saveVerKey and opens the login screen.
 */
package com.cn.brilaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewPageIndex;

import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.base.Appcontext;
import com.example.demotrade.R;

import java.util.ArrayList;

/**
 * 引导activity
 */

public class ActivityGuide extends Activity {
	/**
	 * The length of this array sets the page count, the indicator count and the adapter count, so
	 * they always match.
	 */
	private int[] indexImageRes = new int[] { R.drawable.img_guide_index1,
			R.drawable.img_guide_index2, R.drawable.img_guide_index3 };
	private ViewPager viewPage;
	private ViewPageIndex viewPageIndex;
	private ArrayList<View> pageViews;
	private Button button;// 立即体验的button

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_layout);
		viewPage = (ViewPager) findViewById(R.id.guide_viewpage);
		viewPageIndex = (ViewPageIndex) findViewById(R.id.guide_pageindex);

		viewPageIndex.setIndexCount(indexImageRes.length);
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Builds length - 1 image pages and then appends the enter page, so pageViews holds
		// exactly one view per image.
		for (int i = 0; i < indexImageRes.length - 1; i++) {
			View v = layoutInflater.inflate(R.layout.item_guide_image, null);
			pageViews.add(v);
		}
		pageViews.add(layoutInflater.inflate(R.layout.item_guide_enterpage,
				null));

		// Both layouts must contain guide_image, since every page, the enter page included, gets
		// an image here.
		for (int i = 0; i < indexImageRes.length; i++) {
			ImageView iv = (ImageView) pageViews.get(i).findViewById(
					R.id.guide_image);
			iv.setImageResource(indexImageRes[i]);
		}
		button = (Button) pageViews.get(pageViews.size() - 1).findViewById(
				R.id.guide_button);
		button.setOnClickListener(clickListener);

		ViewPageAdapter pageAdapter = new ViewPageAdapter();
		viewPage.setAdapter(pageAdapter);

		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				viewPageIndex.selectIndex(position);
				// With three images the button shows at position 2 and hides on earlier pages.
				if (position >= indexImageRes.length - 1) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPageIndex.setFirstSelectIndex(0);
	}

	/**
	 * Serves the views built in onCreate instead of creating them. Each view is added to or
	 * removed from the pager and doubles as its own key, which is why isViewFromObject compares
	 * identity.
	 */
	private class ViewPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return indexImageRes.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Saving the version marks the guide as seen for this version.
			SharedPreferencesUtil.save(ActivityGuide.this, ActivityFirstStart.saveVerKey,
					Appcontext.verString);// 保存最新版本号,不再提醒
			Intent intent = new Intent(ActivityGuide.this, ActivityLogin.class);
			startActivity(intent);
			finish();
		}
	};
}
