/*
 * Loads every stored account-opening history record from the local xUtils database. It shows them
 * in a pinned-header list with one section per month, or a no-data layout when the query returns
 * nothing or fails. onCreate reads the records and picks the view. setAdapter then wraps
 * RegisterHistoryAdapter in a SimpleSectionedListAdapter whose section headers are computed from
 * the record dates.
 */
package com.cn.brilaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landerix.OpenAccountHistory;

import com.cn.brilaria.adapter.RegisterHistoryAdapter;
import com.example.demotrade.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Lists the stored account-opening history, grouped by month.
 */
public class RegisterHistoryActivity extends Activity implements View.OnClickListener
{
	private LinearLayout mNoDateLayout;
	private PinnedSectionListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_history);

		initTitle();

		mListView = (PinnedSectionListView) findViewById(R.id.lv_account_history);
		mNoDateLayout = (LinearLayout) findViewById(R.id.ll_no_date_layout);

		// A null list from a failed query and an empty list both lead to the no-data view, so
		// setAdapter never receives an empty list.
		List<OpenAccountHistory> mList = getHistoryList();
		if (mList != null && mList.size() > 0)
		{
			showListView();
			setAdapter(mList);
		} else
		{
			showNoDateView();
		}

	}

	private void initTitle()
	{
		findViewById(R.id.view_title_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.view_title_left_image).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.view_title_center);
		textView.setText(R.string.account_history);
	}

	@SuppressLint("SimpleDateFormat")
	private void setAdapter(List<OpenAccountHistory> mList)
	{
		mListView.setPinnedViewBackgroundColor(getResources().getColor(R.color.comm_black));
		mListView.initShadow(false);

		RegisterHistoryAdapter mHistoryAdapter = new RegisterHistoryAdapter(this, mList);
		SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(this, mHistoryAdapter,
				R.layout.item_notice_header, R.id.item_notice_header);

		// Walks the list once and starts a new section at index i whenever a record's month text
		// differs from the previous record's. With months A, A, B the sections sit at positions 0
		// and 2. This only groups correctly because getHistoryList sorts by date, which keeps each
		// month's records together.
		String tempTime = "";
		int i = 0;// 数据编号
		ArrayList<String> listString = new ArrayList<String>();
		ArrayList<Integer> listInt = new ArrayList<Integer>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
		for (; i < mList.size(); i++)
		{
			OpenAccountHistory body = mList.get(i);
			String time = sdf.format(new Date(body.getDate().getTime()));
			if (!time.equals(tempTime))
			{
				listInt.add(i);
				listString.add(time);
				tempTime = time;
			}
		}
		ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
		// listInt and listString always have the same length, since both get one entry per new
		// month; they are paired into Section objects by index.
		for (i = 0; i < listString.size(); i++)
		{
			sections.add(new SimpleSectionedListAdapter.Section(listInt.get(i), listString.get(i)));
		}
		simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

		mListView.setAdapter(simpleSectionedGridAdapter);
	}

	private List<OpenAccountHistory> getHistoryList()
	{
		List<OpenAccountHistory> list = null;
		try
		{
			DbManager db = x.getDb(getDbConfig());
			// orderBy with the desc flag set to true returns the newest records first. Any
			// exception is printed and null is returned.
			list = db.selector(OpenAccountHistory.class).orderBy("date", true).findAll();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	private DbManager.DaoConfig getDbConfig()
	{
		// Uses the database file gdiex.db at version 1, and turns on write-ahead logging each time
		// it is opened.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("gdiex.db")
				.setDbVersion(1).setDbOpenListener(new DbManager.DbOpenListener()
				{
					@Override
					@SuppressLint("NewApi")
					public void onDbOpened(DbManager db)
					{
						db.getDatabase().enableWriteAheadLogging();
					}
				}).setDbUpgradeListener(new DbManager.DbUpgradeListener()
				{
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion)
					{

					}
				});
		return daoConfig;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.view_title_left_image:
				finish();
				break;

			default:
				break;
		}
	}

	private void showListView()
	{
		mNoDateLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	private void showNoDateView()
	{
		mNoDateLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}
}
