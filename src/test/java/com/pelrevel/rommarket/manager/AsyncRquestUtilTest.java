/*
 * Checks that submitRequest posts its entity to the URL on another thread and reports back through
 * the given Handler. The handler's messages are gathered in replies on the main looper. Each reply
 * Bundle carries the body under "json" and a timing text under "info".
 */
package com.pelrevel.rommarket.manager;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrevel.rommarket.Host;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncRquestUtilTest {
	private final List<Bundle> replies = new ArrayList<Bundle>();
	/**
	 * The handler runs on the main looper, so replies grows only while idleUntil idles it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(msg.getData());
		}
	};

	@Test
	public void submitRequestPostsTheBodyAndAlwaysReplies() throws Exception {
		Host.romServer();
		// The body asks for 2 rows of page 1 of the psx type; the server reports a total of 3 and
		// returns 2.
		AsyncRquestUtil.submitRequest("http://rom-server.example/roms/index.php//rom/load/",
				new StringEntity("rows=2&page=1&romTypeCode=psx"), handler);
		Host.idleUntil(() -> replies.size() == 1);
		JSONObject reply = new JSONObject(replies.get(0).getString("json"));
		assertEquals(3, reply.getInt("total"));
		assertEquals(2, reply.getJSONArray("data").length());
		assertEquals("duration (s):0", replies.get(0).getString("info"));

		// A status other than 200 still replies, with no text.
		AsyncRquestUtil.submitRequest("http://rom-server.example/roms/index.php//rom/missing/", null, handler);
		Host.idleUntil(() -> replies.size() == 2);
		assertEquals("", replies.get(1).getString("json"));
	}
}
