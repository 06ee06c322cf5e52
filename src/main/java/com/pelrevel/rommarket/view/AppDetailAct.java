/*
 * Shows one ROM's details from the RomInfo passed as the "romInfo" Intent extra, and hands its
 * download to the system. Pressing download first posts the ROM id to the server's download
 * endpoint. It then fires, on a background thread, an ACTION_VIEW Intent for romInfo.romUrl, so
 * whatever app handles that URL performs the actual transfer. showMessage routes text through a
 * Handler that writes it onto the download button, so code running off the main thread never
 * touches views. downFile is a direct HTTP download into Const.FILE_PATH that reports its outcome
 * the same way.
 */
package com.pelrevel.rommarket.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.core.AdUtil;
import com.pelrevel.core.BaseTitleActivity;
import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.manager.AsyncRquestUtil;
import com.pelrevel.rommarket.manager.LetterManager;
import com.pelrevel.rommarket.model.RomInfo;
import com.nd.diandong.DianDongPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppDetailAct extends BaseTitleActivity {
	private Button btn_download ;
	private RomInfo romInfo ;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail);
        super.initTitle(true,null);
        setTitle(R.string.title_game_detail);
		DianDongPlatform.initAd(this, "YOUR_DIANDONG_APP_ID");
		DianDongPlatform.openAllAdView();
        Intent i = this.getIntent() ;
        // The cast assumes the launching screen stored a RomInfo under "romInfo". Without it this
        // line throws, and the screen never fills its fields.
        romInfo = (RomInfo)i.getExtras().getSerializable("romInfo");
     
        ((TextView)findViewById(R.id.tv_rom_name)).setText(romInfo.name);
        ((TextView)findViewById(R.id.tv_romTypeCode)).setText(romInfo.romTypeCode);
        ((TextView)findViewById(R.id.tv_typeName)).setText(LetterManager.getTypeNameById(this,romInfo.gameTypeId));
        ((TextView)findViewById(R.id.tv_rom_length)).setText(romInfo.size);
        ((TextView)findViewById(R.id.tv_downNum)).setText(romInfo.downNum);
        ((TextView)findViewById(R.id.tv_remark)).setText(romInfo.remark);
        btn_download = (Button)findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
			        // The server is only told which ROM is being downloaded: no params and no
			        // handler are passed, so no reply is processed here.
			        AsyncRquestUtil.postForm("http://rom-server.example/roms/index.php//rom/toDownload/romId/"+ romInfo.romId,
			        		null,null);
					
					// Any exception from starting the viewer, such as a null romUrl, is printed
					// only and never shown on screen.
					new Thread(){
						public void run() {
							try {
								dowFileByWeb();
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start() ;
					
				} catch (Exception e) {
					// This catch covers failures raised before the thread starts. Their message
					// replaces the button label, and the button is re-enabled.
					showMessage(e.getMessage());
					e.printStackTrace();
					btn_download.setEnabled(true);
				}
			}
		});
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		AdUtil.fillRandomAd(this, ad_layout);

    }
   
	/**
	 * Packs the text under key "str" into a Message, so handleMessage sets it as the button label
	 * on the thread the handler was created on.
	 */
	private void showMessage(String str) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("str", str);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created with the Activity, so it is bound to the main thread's looper and may update
	 * btn_download.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			String msg = m.getData().getString("str");
			btn_download.setText(msg);
		}

	};
    /**
     * Hands romUrl to the system instead of downloading it in-process. Uri.parse of a null romUrl
     * throws, and the calling thread's catch prints that.
     */
    private void dowFileByWeb(){
		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(romInfo.romUrl));
		startActivity(it);

    }
	/**
	 * Ensures the folder and an empty target file named after the ROM exist. It then streams the
	 * HTTP body into that file in 1 KB chunks, blocking the calling thread until done.
	 */
	private void downFile() throws Exception {
		// 判断文件夹是否已经存在
		File path = new File(Const.FILE_PATH);
		if (!path.exists()) {// 判断文件绝对路径是否存在
			// mkdir creates only the last path level, so the folder is made only if its parent
			// already exists.
			path.mkdir();// 不存在就建立
		}

		// 判断文件是否存在
		String fileNme = new StringBuilder(Const.FILE_PATH).append("/")
				.append(romInfo.name).toString();
		File file = new File(fileNme);
		if (!file.exists()) {// 判断文件是否存在
			file.createNewFile();
		}

		// 打开文件并开始将数据载入sd
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(romInfo.romUrl);
		Log.d(">>>romUrl>>>>", romInfo.romUrl);
		HttpResponse response;
		try {
			response = client.execute(get);
		    HttpEntity entity = response.getEntity();
		    // The length is -1 when the server sends none; it is only logged, not used to check
		    // the download.
		    Long length = entity.getContentLength();
		    Log.d("**文件大小。。","length:" + length);
		    FileOutputStream fileOutputStream = null; 
		    InputStream is = entity.getContent();
		    // A null body leaves fileOutputStream null, so the success branch below is skipped and
		    // "file not found" is shown instead.
		    if (is != null) {
		    	fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                int count = 0;//下载进度
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    count += ch;
                }

		    }else {
		    	Log.d("**error。。","InputStream:" + is);
		    	showMessage("没有找到文件!");
		    }
            if(fileOutputStream!=null){
                fileOutputStream.flush();
                fileOutputStream.close();
                Log.d("**下载完成*","over:" + file.getName());
                showMessage("数据文件下载成功！");

            }
		} catch (Exception e) {
			e.printStackTrace();
			// The partial file is removed so a failed transfer leaves no truncated ROM. The
			// failure is then rethrown to the caller with the original message.
			file.delete();
			showMessage("发生异常" + e.getMessage());
			Log.e("$$$$$$", e.getMessage());
			throw new Exception("文件下载失败" + e.getMessage());
		}
	}
}
