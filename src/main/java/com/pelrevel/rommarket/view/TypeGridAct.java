/*
 * Shows a grid of game categories and opens AppListAct for the category that is tapped. onCreate
 * sets the layout and the base class's title bar, sets the platform code to the GBA value,
 * attaches ImagesAdapter and fills ItemList through initUI. Last, it passes the GBA BIOS file
 * constant and its raw resource to the inherited copyFile_to_sd_roms. Each tap forwards the
 * category's name id and type id together with the activity-wide romTypeCode.
 */
package com.pelrevel.rommarket.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrevel.core.Const;
import com.pelrevel.core.BaseTitleActivity;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.model.GridItemType;

import java.util.ArrayList;
import java.util.List;

public class TypeGridAct extends BaseTitleActivity {
	// 数据

	private List<GridItemType> ItemList = new ArrayList<GridItemType>();

	private ImagesAdapter ImagesAadapter;

	// 游戏的平台编码
	private String romTypeCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.type_grid);
		super.initTitle(false, R.drawable.icon36);
		// 通过上个界面的传过来的TitleName 初始化标题
		Integer title = getIntent().getIntExtra(
				Const.KEY_TITLE_NAME_ID, R.string.app_name);

		// This is the GBA code whatever the incoming intent carries. The click handler reads this
		// field, not anything stored in the item.
		romTypeCode = Const.VALUE_EMU_GBA;

		// The title extra is read under Const.KEY_TITLE_NAME_ID and falls back to app_name when it
		// is absent.
		setTitle(title);

		ImagesAadapter = new ImagesAdapter(this);
		GridView gv = (GridView) findViewById(R.id.gridView);
		gv.setAdapter(ImagesAadapter);
		initUI();
		
		// This runs at the end of every onCreate, so each time the activity is recreated the call
		// is made again.
		copyFile_to_sd_roms(Const.FILE_GBA_BIOS_BIN,R.raw.gba_bios);

	}

	/**
	 * The six category entries appear in the order they are added. Each one pairs an icon, a
	 * label, the target activity and a category value that is later sent as the game type id.
	 */
	private void initUI() {

		ItemList.add(new GridItemType(R.drawable.rom_shoot, R.string.type_shoot,
				AppListAct.class,Const.VALUE_TYPE_SHOOT));
		ItemList.add(new GridItemType(R.drawable.rom_chess, R.string.type_chess,
				AppListAct.class,Const.VALUE_TYPE_CHESS));
		ItemList.add(new GridItemType(R.drawable.rom_teaching, R.string.type_teach,
				AppListAct.class,Const.VALUE_TYPE_TEACH));
		ItemList.add(new GridItemType(R.drawable.rom_role, R.string.type_role,
				AppListAct.class,Const.VALUE_TYPE_ROLE));
		ItemList.add(new GridItemType(R.drawable.rom_athletic, R.string.type_athletics,
				AppListAct.class,Const.VALUE_TYPE_athletics));
		ItemList.add(new GridItemType(R.drawable.rom_action, R.string.type_action,
				AppListAct.class,Const.VALUE_TYPE_ACTION));
	
		ImagesAadapter.notifyDataSetChanged();
	}

	/**
	 * Writes the title into the layout's tv_title view. It needs setContentView to have run first,
	 * otherwise the lookup returns null.
	 */
	@Override
	public void setTitle(int resid) {
		// 初始化头部
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(resid);
	}

	/**
	 * Only delegates to the superclass; nothing extra is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private final class GridViewHolder {

		public ImageButton imgIcon;
		public TextView tvName;

	}

	public class ImagesAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImagesAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return ItemList.size();
		}

		public Object getItem(int position) {
			return ItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The holder comes back from the tag when the grid passes a recycled view. The name view
		 * is looked up again on each call. The listener is rebuilt every time around this
		 * position's item, so a reused cell opens the category it now displays.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final GridViewHolder viewHolder;
			final GridItemType it = ItemList.get(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_grid, null);
				viewHolder = new GridViewHolder();
				viewHolder.imgIcon = (ImageButton) convertView
						.findViewById(R.id.Img_logo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GridViewHolder) convertView.getTag();
			}

			viewHolder.imgIcon.setImageResource(it.imgId);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tvName.setText(it.nameId);
			viewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TypeGridAct.this, it.classz);
					intent.putExtra(Const.KEY_TITLE_NAME_ID,
							it.nameId);
					intent.putExtra(Const.KEY_GAME_TYPE_ID, it.gameTypeId);
					// The platform code comes from the activity field and not from the item, so
					// all six categories send the same value.
					intent.putExtra(Const.KEY_ROM_TYPE_CODE, romTypeCode);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

}
