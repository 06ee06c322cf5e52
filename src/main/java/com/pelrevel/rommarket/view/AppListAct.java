/*
 * Paged, filterable list of ROMs fetched from the server. loadData posts a form with the row
 * count, the next page number and optional filters: language, game type, ROM type, typed name and
 * order. dataHandler parses the JSON reply, stores its total and appends its data rows to
 * bottleList, which the adapter displays. Each query or language button resets page to 0 and
 * clears the list before loading, so the reply replaces the old results. Scrolling onto the last
 * row while fewer than total rows are shown fetches the next page. tv_msg serves as both loading
 * indicator and message line.
 */
package com.pelrevel.rommarket.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevel.core.AdUtil;
import com.pelrevel.core.BaseTitleActivity;
import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.manager.AsyncRquestUtil;
import com.pelrevel.rommarket.manager.LetterManager;
import com.pelrevel.rommarket.model.RomInfo;
import com.pelrevel.rommarket.view.comp.BottleListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppListAct extends BaseTitleActivity {
	private ListView innerListView;
	private BottleListAdapter adapter;
	private TextView tv_msg;
	/**
	 * Shared with the adapter by reference and only changed in place through clear and addAll, so
	 * the adapter always sees current rows.
	 */
	private List<RomInfo> bottleList = new ArrayList<RomInfo>();
	/**
	 * Last page requested. loadData pre-increments it, so 0 means nothing has been requested yet.
	 */
	private Integer page = 0;
	/**
	 * Row count from the latest reply, compared with the shown count to decide whether more pages
	 * exist.
	 */
	private int total = 0;
	private int titleId;
	private String gameTypeId ;
	private String romTypeCode ;
	/**
	 * order and language are sent only when set; a null value means no filter.
	 */
	private String order ;
	private String language ;
	private EditText et_name ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_rom);
		super.initTitle(true, null);

		Intent i = getIntent();
		// Falls back to the app name when the launcher passes no title id.
		titleId = i.getIntExtra(Const.KEY_TITLE_NAME_ID, R.string.app_name);
		romTypeCode = i.getStringExtra(Const.KEY_ROM_TYPE_CODE) ;
		gameTypeId = i.getStringExtra(Const.KEY_GAME_TYPE_ID) ;
		order = i.getStringExtra(Const.KEY_ORDER_BY);
		this.setTitle(titleId);
		et_name = (EditText)findViewById(R.id.et_name) ;
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_msg.setTextColor(Color.BLUE);
		super.findViewById(R.id.btn_query).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Keeps the current language filter; the name box is read later inside
						// loadData.
						page = 0 ;
						bottleList.clear();
						adapter.notifyDataSetChanged();
						loadData();
					}
				});
		super.findViewById(R.id.btn_all).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null language drops the lan parameter, so all languages are listed.
						language = null ;
						page = 0 ;
						bottleList.clear();
						adapter.notifyDataSetChanged();
						loadData();
					}
				});
		
		super.findViewById(R.id.btn_zh).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						language = "zh" ;
						page = 0 ;
						bottleList.clear();
						adapter.notifyDataSetChanged();
						loadData();
					}
				});
		
		super.findViewById(R.id.btn_jp).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						language = "jp" ;
						page = 0 ;
						bottleList.clear();
						adapter.notifyDataSetChanged();
						loadData();
					}
				});
		
		super.findViewById(R.id.btn_en).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						language = "en" ;
						page = 0 ;
						bottleList.clear();
						adapter.notifyDataSetChanged();
						loadData();
					}
				});
		
		innerListView = (ListView) findViewById(R.id.listview);
		LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		// The ad area is collapsed with GONE when ads may not show, so it takes no space.
		if (AdUtil.canVisible(this)) {
			AdUtil.fillRandomAd(this, ad_layout);
			ad_layout.setVisibility(View.VISIBLE);
		}else {
			ad_layout.setVisibility(View.GONE);
		}
		// The adapter receives the same bottleList instance, which is why the list is never
		// reassigned.
		adapter = new BottleListAdapter(this, bottleList,innerListView);
		innerListView.setAdapter(adapter);
		innerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_FLING:
				case SCROLL_STATE_TOUCH_SCROLL:

					break;
				// Loads only once scrolling stops on the last row. For example, with total 45 and
				// 20 rows shown, page 2 is requested; once all 45 are shown, the no-more-data
				// message appears.
				case SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (view.getCount() < total) {
							loadData();
						} else if (view.getCount() == total) {
							// 已经加载完毕
							String info = getResources().getText(
									R.string.msg_no_more_data_found)
									.toString();
							showMessage(info);
						}

					} else {
						// Scrolling stopped away from the end, so any message is hidden.
						dismissLoading();
					}

					break;
				}
			}

		});
		// A new Activity starts with an empty list, so the first page loads here.
		if (bottleList.size() == 0)
			loadData();
	}

	/**
	 * Receives the reply under key "json". A null or empty reply only hides the loading text.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			String json = m.getData().getString("json");
			String tag = m.getData().getString("info");
			dismissLoading();
			if (json != null && !json.equals("")) {
				Log.d("handleMessage: json", json);
				try {
					JSONObject jo = new JSONObject(json);
					boolean success = jo.getBoolean("success");
					// total is read before success is checked, so a failed reply still updates it.
					// A missing field throws into the catch below.
					total = jo.getInt("total");
					if (!success) {
						showMessage("request failed!");
					} else {
						JSONArray jsonArray = jo.getJSONArray("data");
						List<RomInfo> list = LetterManager
								.parseAppListJson(jsonArray);
						// An empty page shows "no data found" but keeps any rows already loaded.
						if (list != null && list.size() > 0) {
							bottleList.addAll(list);
							adapter.notifyDataSetChanged();
							dismissLoading();
						} else {
							String info = getResources().getText(
									R.string.msg_no_data_found).toString();
							showMessage(info);
						}
					}
				} catch (Exception e) {
					// Malformed JSON or a missing field shows the parser's message in tv_msg.
					e.printStackTrace();
					tv_msg.setVisibility(View.VISIBLE);
					tv_msg.setText(e.getMessage());
				}
			}
		}
	};

	/**
	 * Requests the page after the last one requested, using the filters and typed name current at
	 * call time.
	 */
	public synchronized void loadData() {
		showLoading();
		StringBuilder url = new StringBuilder("http://rom-server.example/roms/index.php/" + Const.CMD_APP_LIST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rows", Const.PAGE_ROWS.toString()));
		// Moves to the next page, e.g. 0 gives page "1", which the next
		// scroll follows with "2".
		params.add(new BasicNameValuePair("page", (++page).toString()));

		// A null or blank language sends no lan parameter.
		if(language!= null && !language.trim().equals("")){
			params.add(new BasicNameValuePair("lan", language));
		}

	    if(gameTypeId!=null){
			params.add(new BasicNameValuePair("gameTypeId", gameTypeId));

	    }
	    if(romTypeCode!=null){
			params.add(new BasicNameValuePair("romTypeCode", romTypeCode));

	    }
	    // Read on every call, so a page fetched by scrolling also uses whatever text is in the box
	    // now.
	    String name = et_name.getText().toString() ;
	    if(name !=null && !"".equals(name)){
			params.add(new BasicNameValuePair("name", name));

	    }

	    if(order !=null){
			params.add(new BasicNameValuePair("order", order));

	    }

		AsyncRquestUtil.postForm(url.toString(), params, dataHandler, true);
	}

	private void showLoading() {
		tv_msg.setVisibility(View.VISIBLE);
		tv_msg.setText("loadding ... ");
	}

	private void showMessage(String msg) {
		tv_msg.setVisibility(View.VISIBLE);
		tv_msg.setText(msg);
	}

	/**
	 * dismissLoading and dismissMsg both just hide tv_msg.
	 */
	private void dismissLoading() {
		tv_msg.setVisibility(View.GONE);
	}

	private void dismissMsg() {
		tv_msg.setVisibility(View.GONE);
	}
}
