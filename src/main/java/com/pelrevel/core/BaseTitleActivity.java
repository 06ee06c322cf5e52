/*
 * Base activity for screens that have a title bar with a return button. initTitle and the setTitle
 * overloads look up the title TextView and set its text, either from a string resource id passed
 * in the starting intent or from a caller. Subclasses can also get the active network type name,
 * and can copy a raw resource once into the app's directory on external storage.
 */
package com.pelrevel.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrevel.rommarket.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BaseTitleActivity extends BaseActivity {

	/**
	 * Set by initTitle and by each setTitle overload, so it holds the last TextView that was
	 * looked up.
	 */
	TextView title = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// 初始化返回按钮和标题
	protected void initTitle(boolean b, Integer buttonImageResource) {

		title = (TextView) this.findViewById(R.id.tv_title);

		ImageButton btn_return = (ImageButton) this
				.findViewById(R.id.btn_return);

		// Passing null keeps the image the layout already gives the button.
		if (buttonImageResource != null)
			btn_return.setImageResource(buttonImageResource);

		// When b is false, no click listener is set here, so the button does not close the screen.
		if (b)

			btn_return.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

		// 自动设定标题，在intent传递title的id
		int title_id = getIntent().getIntExtra(Const.KEY_TITLE_NAME_ID, 0);

		// getIntExtra returns 0 when the extra is absent, and 0 leaves the layout's own title text
		// in place.
		if (title_id != 0) {
			title.setText(title_id);
		}

	}

	// 设置标题
	protected void setTitle(String title_string) {

		// The view is looked up again here, so this works even if initTitle was never called. It
		// needs a layout that contains tv_title.
		title = (TextView) this.findViewById(R.id.tv_title);

		title.setText(title_string);
	}

	@Override
	public void setTitle(int titleId) {

		title = (TextView) this.findViewById(R.id.tv_title);

		title.setText(titleId);
	}

	/**
	 * Returns the active network's type name, or null when there is no active network.
	 */
	protected String checkAndSetNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = connManager.getActiveNetworkInfo();
		String net = null;

		if (netWrokInfo != null) {
			net = netWrokInfo.getTypeName();
		}
		return net;
	}

	/**
	 * Copies a raw resource to Const.FILE_PATH/file_name only if that file does not exist yet, so
	 * an existing file is never overwritten. Returns null when the copy fails.
	 */
	public File copyFile_to_sd_roms(String file_name, int id) {
		// Declared outside the try so the catch block can delete the partial file.
		File file = null;
		try {
			String file_path;

			file_path = Const.FILE_PATH + "/" + file_name;

			File file_dir = new File(Const.FILE_PATH);
			// mkdir creates only the last directory level.
			if (!file_dir.exists())
				file_dir.mkdir();

			file = new File(file_path);
			// 检查存在
			if (!file.exists()) {
				InputStream is = this.getResources().openRawResource(id);
				FileOutputStream fs = new FileOutputStream(file_path);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at end of stream, so the loop stops there.
				while ((count = is.read(buffer)) > 0) {
					fs.write(buffer, 0, count);
				}
				fs.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A copy that failed part way is removed and not returned, so the next call copies it
			// again.
			if (file != null)
				file.delete();
			file = null;
		}

		// Returns the existing file or the newly copied file.
		return file;
	}

}
