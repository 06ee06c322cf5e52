/*
 * Intercepts every link a WebView tries to load, records a click for the held task id and show
 * type, and turns the link into a system intent chosen by its scheme: dial, SMS, e-mail, map,
 * video or a plain view. The caller sets tid, resTitle, resContent and showtype before the page is
 * used; they feed the click record and the SMS and mail extras. Each intent is started from the
 * context given by DianDongPlatform.AD_MANAGER with FLAG_ACTIVITY_NEW_TASK. The method returns
 * true in every case, so the WebView itself never navigates to the link.
 */
package com.nd.diandong;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AdManager;

public class MyWebViewClient extends WebViewClient {
	
	private final String TAG = "MyWebViewClient";
	private String tid;
	/**
	 * Used as the mail subject in the mailto branch.
	 */
	private String resTitle;
	/**
	 * Used as the SMS body and as the mail text.
	 */
	private String resContent;
	/**
	 * Passed with tid to AdManager.recordClick for each link that has a scheme and a value.
	 */
	private int showtype;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getResTitle() {
		return resTitle;
	}

	public void setResTitle(String resTitle) {
		this.resTitle = resTitle;
	}

	public String getResContent() {
		return resContent;
	}

	public void setResContent(String resContent) {
		this.resContent = resContent;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// Any exception is swallowed and the link still counts as handled. Examples are a geo link
		// without a comma, or no activity for the intent.
		try {

			// Only the scheme is compared without case; the rest keeps its case for the intents.
			String[] urls = url.split(":");
			urls[0] = urls[0].toLowerCase();
			// A link with no colon, or one like "tel:" whose trailing empty part split() drops,
			// yields one part and is ignored with no click recorded.
			if (urls.length >= 2) {

				// The click is recorded before the scheme is matched, so it is counted even if
				// starting the intent fails afterwards.
				AdManager.recordClick(tid, showtype);
				
				if ("cmd".equals(urls[0])) {

					
					
				}else if("tel".equals(urls[0])){	
					
					// Only the text between the first and second colon is kept; "tel:123" dials
					// 123.
					Uri uri = Uri.parse("tel:" + urls[1]);
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
					
				}else if("smsto".equals(urls[0])){	
					
					// Unlike tel, the full original link is the intent data, so everything after
					// the scheme reaches the SMS app as written.
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", getResContent()); 
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
					
				}else if("mailto".equals(urls[0])){
					
					//启动分享发送的属性   
					Intent it = new Intent(Intent.ACTION_SEND);   
					it.setType("text/plain");   
					//分享发送的数据  
					it.putExtra(Intent.EXTRA_EMAIL, new String[] { urls[1] });
					it.putExtra(Intent.EXTRA_SUBJECT, getResTitle());   
					it.putExtra(Intent.EXTRA_TEXT, getResContent());   
					//调用系统的mail客户端进行发送  
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);   
					
				}else if("geo".equals(urls[0])){
					// "geo:31.2,121.4" yields latitude and longitude for a Google Maps web query;
					// further comma parts are ignored.
					String[] latdown = urls[1].split(",");
					Uri uri = Uri.parse("http://maps.google.com/maps?q=" + latdown[0]+ ","+latdown[1]);					
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
					
				}else if("pkg".equals(urls[0])){
					if(url.endsWith("mp4")){
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(4)));
						it.setDataAndType(Uri.parse(url.substring(4)),"video/*");
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
						
					}else{
						Uri uri = Uri.parse(url.replace("pkg:", ""));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
						
					}
				}else if("video".equals(urls[0])&urls.length==4){
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[1]+":"+urls[2]+":"+urls[3]));
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setDataAndType(Uri.parse(urls[1]+":"+urls[2]+":"+urls[3]),"video/*");
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
				}else {
					
					// Every other scheme, including http and video links not in four parts, opens
					// with a plain view intent on the full link.
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DianDongPlatform.AD_MANAGER.getContextFromActivity().startActivity(it);
				}
			}
		} catch (Exception e) {
		}
		return true;
		
	}
}
