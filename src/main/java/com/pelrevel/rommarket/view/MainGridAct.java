/*
 * Shows a grid of image buttons, one per MianGridItem in ItemList. Each button opens that item's
 * Activity with its name id, download URL and ROM type code as extras. The window title bar is
 * removed, and setTitle is overridden to write into the layout's own title TextView. ImagesAdapter
 * reads ItemList directly, so changing the list and calling notifyDataSetChanged, as initUI does,
 * redraws the grid.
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

public class MainGridAct extends BaseActivity {
	
	private List<MianGridItem> ItemList = new ArrayList<MianGridItem>();
	private ImagesAdapter ImagesAadapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_grid);
		//get title  
		Integer title = this.getIntent().getIntExtra("title",R.string.app_name);
		setTitle(title);
		ImagesAadapter = new ImagesAdapter(this);
		 GridView gv = (GridView) findViewById(R.id.gridView);
		gv.setAdapter(ImagesAadapter);
		
		initUI();
	}

	private void initUI() {
		ImagesAadapter.notifyDataSetChanged();
	}

	 /**
	  * Caches the button of a grid cell between binds of a recycled view.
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

	        @Override
	        public int getCount() {
	        	return ItemList.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return ItemList.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            // The position serves as the id, since items carry no id of their own.
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup arg2) {
	            GridViewHolder viewHolder;
	            final MianGridItem it = ItemList.get(position);
	            // Inflates a cell only when no recycled view is offered; otherwise it reuses the
	            // holder stored in the view's tag.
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
	                
	                // The name view is looked up on every bind, not cached when the cell is
	                // inflated.
	                viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
	                viewHolder.tvName.setText(it.nameId);
	                
	                // A new listener is set on every bind so it captures the current item. A
	                // recycled cell would otherwise open the item it showed before.
	                viewHolder.imgIcon
	                        .setOnClickListener(new View.OnClickListener() {
	                            public void onClick(View v) {
	                                Intent i = new Intent(MainGridAct.this, it.classz);
	                                i.putExtra(Const.KEY_TITLE_NAME_ID, it.nameId) ;
	                                i.putExtra(Const.KEY_EMU_URL, it.downloadUrl);
	                                i.putExtra(Const.KEY_ROM_TYPE_CODE, it.romTypeCode);
	                                startActivity(i);
	                            }
	                        });
	                return convertView;
		            }
		        }

	
	 /**
	  * Writes the title into the layout's own TextView, since the window title bar was removed.
	  */
	 @Override
	public void setTitle(int resid) {
		 TextView title = (TextView) findViewById(R.id.title);
		 title.setText(resid);
	}
	 

}
