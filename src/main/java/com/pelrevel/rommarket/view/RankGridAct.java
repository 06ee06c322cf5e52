/*
 * Shows a grid of emulator platforms, each as an icon button with a label, and opens AppListAct
 * for the platform that is tapped. onCreate sets the layout and title and attaches ImagesAdapter
 * to the GridView. Then initUI fills the shared ItemList and notifies the adapter, which reads
 * that list live on every call. Tapping an icon starts the item's target activity with its name
 * id, its platform code and a fixed ordering key.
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
import com.pelrevel.core.BaseActivity;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.model.MianGridItem;

import java.util.ArrayList;
import java.util.List;

public class RankGridAct extends BaseActivity {
	// 数据

	private List<MianGridItem> ItemList = new ArrayList<MianGridItem>();



	private ImagesAdapter ImagesAadapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_grid);

		// 通过上个界面的传过来的TitleName 初始化标题
		Integer title = getIntent().getIntExtra("title", R.string.app_name);
		// The resource id comes from the "title" extra and falls back to app_name when the extra
		// is missing. The Integer is unboxed into the int overload below.
		setTitle(title);
		ImagesAadapter = new ImagesAdapter(this);
		GridView gv = (GridView) findViewById(R.id.gridView);
		gv.setAdapter(ImagesAadapter);
		initUI();
	}

	/**
	 * The two platform entries are added after the adapter is already attached, so
	 * notifyDataSetChanged is what tells the grid that its data changed.
	 */
	private void initUI() {

		ItemList.add(new MianGridItem(R.drawable.emu_gba, R.string.emu_gba,
				AppListAct.class, "test",Const.VALUE_EMU_GBA));
		ItemList.add(new MianGridItem(R.drawable.emu_psx, R.string.emu_psx,
				AppListAct.class, "test2",Const.VALUE_EMU_PSX));

		

		ImagesAadapter.notifyDataSetChanged();
	}

	/**
	 * Puts the title into the layout's own title view, because the window title bar was removed.
	 * It has to run after setContentView; before that, findViewById returns null and setText would
	 * fail.
	 */
	@Override
	public void setTitle(int resid) {
		// 初始化头部
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(resid);
	}

	/**
	 * Stored as each cell's tag so that a recycled cell can reach its icon button without
	 * searching the view tree again.
	 */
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
		 * A recycled convertView brings its holder back through the tag, but the name view is
		 * looked up again on every call. The click listener is replaced on each bind and captures
		 * this position's item, so a reused cell always launches the entry it currently shows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final GridViewHolder viewHolder;
			final MianGridItem it = ItemList.get(position);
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
					Intent intent = new Intent(RankGridAct.this, it.classz);
					intent.putExtra(Const.KEY_TITLE_NAME_ID,
							it.nameId);
					intent.putExtra(Const.KEY_ROM_TYPE_CODE, it.romTypeCode);
					// The list screen always gets the same ordering value, "downNum", whichever
					// platform was tapped.
					intent.putExtra(Const.KEY_ORDER_BY, "downNum");

					startActivity(intent);
				}
			});

			return convertView;
		}
	}

}
