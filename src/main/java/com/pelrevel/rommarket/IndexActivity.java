/*
 * Hosts child screens inside one window: each of four bottom buttons calls switchActivity with an
 * index, which builds an Intent with title, tab and query extras and hands it to toActivity.
 * toActivity starts that Intent through the local activity manager under an id string and swaps
 * the flipper's only child for the started window's decor view.
 */
package com.pelrevel.rommarket;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import com.pelrevel.core.Const;
import com.pelrevel.rommarket.view.AppHelpAct;
import com.pelrevel.rommarket.view.AppListAct;
import com.pelrevel.rommarket.view.TypeGridAct;

/**
 * <strong>用于管理当前显示的activity</strong>
 */
public class IndexActivity extends ActivityGroup {

	private ViewFlipper mViewFlipper;

	/**
	 * Called when the activity is first created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);

		// Runs before switchActivity(0) because toActivity uses mViewFlipper, which findViews
		// assigns.
		findViews();
		switchActivity(0);
	}

	private void findViews() {
		mViewFlipper = (ViewFlipper) findViewById(R.id.content);
		
		findViewById(R.id.btn_home).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						switchActivity(0);
					}
				});
		findViewById(R.id.btn_rank).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						switchActivity(1);
					}
				});
		findViewById(R.id.btn_query_game).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						switchActivity(2);
					}
				});
		findViewById(R.id.btn_help).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						switchActivity(3);
					}
				});
	}

	private void switchActivity(int i) {
		Intent intent;
		String key = null;
		// The first screen is started under id KEY_TAB_1, while indexes 1, 2 and 3 share id
		// KEY_TAB_2. Any index other than 0 to 2 opens the help screen.
		switch (i) {
		case 0:
			intent = new Intent(this, TypeGridAct.class);
			intent.putExtra(Const.KEY_TITLE_NAME_ID, R.string.app_name);
			intent.putExtra(Const.KEY_ROM_TYPE_CODE, Const.VALUE_EMU_GBA);
			intent.putExtra(Const.KEY_TAB_ID, Const.KEY_TAB_0);
			
			key = Const.KEY_TAB_1;
			break;
		case 1:
			intent = new Intent(this, AppListAct.class);
			intent.putExtra(Const.KEY_TITLE_NAME_ID, R.string.app_rank_list);
			intent.putExtra(Const.KEY_ROM_TYPE_CODE, Const.VALUE_EMU_GBA);
			intent.putExtra(Const.KEY_TAB_ID, Const.KEY_TAB_1);
			intent.putExtra(Const.KEY_ORDER_BY, "downNum");
			
			key = Const.KEY_TAB_2;
			break;
		// Unlike case 1, this puts no rom type code or order extra on the list screen.
		case 2:
			intent = new Intent(this, AppListAct.class);
			intent.putExtra(Const.KEY_TITLE_NAME_ID,
					R.string.label_game_query);
			intent.putExtra(Const.KEY_TAB_ID, Const.KEY_TAB_1);
			
			key = Const.KEY_TAB_2;
			break;
		default:// help
			intent = new Intent(this, AppHelpAct.class);
			intent.putExtra(Const.KEY_TITLE_NAME_ID, R.string.app_help);
			intent.putExtra(Const.KEY_TAB_ID, Const.KEY_TAB_2);
			intent.putExtra(Const.KEY_ORDER_BY, "downNum");
			
			key = Const.KEY_TAB_2;
		}
		if(key!=null){
			toActivity(key, intent);
		}
	}

	/**
	 * Activity堆栈管理器
	 * 
	 * @param type
	 * @param intent
	 */
	public void toActivity(String type, Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window group = getLocalActivityManager().startActivity(type, intent);
		View view = group.getDecorView();
		// Clearing first leaves the flipper with exactly one child, so showNext just shows the
		// newly added view.
		mViewFlipper.removeAllViews();
		mViewFlipper.addView(view);
		mViewFlipper.showNext();
	}
}
