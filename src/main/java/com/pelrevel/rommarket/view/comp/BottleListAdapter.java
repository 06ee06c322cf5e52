/*
 * Binds RomInfo entries to list rows. Each row shows a rating, download count, size, description,
 * name and icon, and tapping the row opens AppDetailAct with that RomInfo. Rows are recycled
 * through a ViewCache kept as the row's tag. Icons are first looked up by file name in a local
 * cache directory: a cached file is decoded at once, otherwise the view, URL and target path are
 * handed to DownloadUtil.downFileAsyn.
 */
package com.pelrevel.rommarket.view.comp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrevel.core.BaseActivity;
import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.manager.DownloadUtil;
import com.pelrevel.rommarket.model.RomInfo;
import com.pelrevel.rommarket.util.AsyncImageLoader;
import com.pelrevel.rommarket.view.AppDetailAct;

import java.io.File;
import java.util.List;

/**
 * 图片文字列表的适配器
 * 
 */
public class BottleListAdapter extends ArrayAdapter<RomInfo> {
	private BaseActivity context;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;

	public BottleListAdapter(BaseActivity context,
			List<RomInfo> imageAndTexts, ListView listView) {
		// The resource id is 0 because getView inflates comp_listview_layout itself and never
		// relies on ArrayAdapter's default row view.
		super(context, 0, imageAndTexts);
		this.context = context;
		this.listView = listView;
		this.asyncImageLoader = new AsyncImageLoader();

	}

	public View getView(int position, View rowView, ViewGroup parent) {
		ViewCache v;
		if (rowView == null) {
			rowView = LayoutInflater.from(getContext()).inflate(
					R.layout.comp_listview_layout, null);

			v = new ViewCache(rowView);
			rowView.setTag(v);
		} else {
			v = (ViewCache) rowView.getTag();
		}

		final RomInfo romInfo = getItem(position);

		// 设置星数
		v.getRatingBar().setNumStars(5);
		// 设置评分
		v.getRatingBar().setRating(romInfo.rateValue);
		// 设置下载量
		v.getDownNum().setText(romInfo.downNum);
		// 设置大小
		v.getApplength().setText(romInfo.size + " m");
		// 设置描述
		v.getRemark().setText(romInfo.remark);

		v.getAppName().setText(romInfo.name);

		// 设置默认图标
		ImageView imageView = v.getImageView();
		// The icon is reset to the default first, so a recycled row never keeps the previous
		// entry's picture. A null or blank iconUrl leaves the default in place.
		imageView.setImageResource(R.drawable.rom_default);

		if (romInfo.iconUrl != null && !romInfo.iconUrl.trim().equals("")) {
			loadPicture(imageView, romInfo.iconUrl);
		}

		// The listener is replaced on each bind and captures this position's RomInfo, which goes
		// to AppDetailAct as a Serializable under the "romInfo" key.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, AppDetailAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("romInfo", romInfo);
				i.putExtras(bundle);
				context.startActivity(i);
			}
		});
		return (rowView);
	}

	/**
	 * The cache file name is the URL's last path segment with colons turned into dashes.
	 * File.separator is "/" on Android, so ".../icons/a.png" maps to Const.FILE_PATH + "/a.png".
	 * Only the file's existence decides between decoding it now and handing off the download.
	 */
	private void loadPicture(ImageView iv, String url) {
		String fileName = url.substring(url.lastIndexOf(File.separator) + 1)
				.replaceAll(":", "-");
		String filePath = Const.FILE_PATH + "/" + fileName;
		File f = new File(filePath);
		if (f.exists()) {
			showPic(iv, filePath);
		} else {
			DownloadUtil.downFileAsyn(iv,null, url, filePath);
		}
	}

	protected void showPic(ImageView iv, String localPath) {
		// decodeFile returns null for a missing or undecodable file, and setting a null bitmap
		// leaves the view without an image.
		Bitmap bitmap = BitmapFactory.decodeFile(localPath);
		iv.setImageBitmap(bitmap);
	}


}
