/*
 * Checks that parseAppListJson turns the "data" array of a ROM server reply into RomInfo objects,
 * field by field. rom() builds one element with every key the parser reads. The other tests show
 * that parsing stops at the first element lacking a key, keeping the rows read before it, and that
 * a null array gives an empty list.
 */
package com.pelrevel.rommarket.manager;

import static org.junit.Assert.assertEquals;

import com.pelrevel.rommarket.model.RomInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterManagerTest {

	private static String rom(String id, String name) {
		// For example, rom("7", "Golden Sun") gives romUrl .../files/7.zip, iconUrl
		// .../icons/7.png and remark "r7". rateValue is a JSON number, and every other value is a
		// string.
		return "{\"romId\":\"" + id + "\",\"name\":\"" + name + "\",\"size\":\"4.5\","
				+ "\"romUrl\":\"http://rom-server.example/roms/files/" + id + ".zip\",\"downNum\":\"120\","
				+ "\"iconUrl\":\"http://rom-server.example/roms/icons/" + id + ".png\",\"rateValue\":4,"
				+ "\"remark\":\"r" + id + "\",\"gameTypeId\":\"2\",\"romTypeCode\":\"gba\"}";
	}

	@Test
	public void parsesEveryFieldOfAServerReply() throws Exception {
		JSONObject reply = new JSONObject("{\"success\":true,\"total\":2,\"data\":["
				+ rom("7", "Golden Sun") + "," + rom("8", "Advance Wars") + "]}");

		List<RomInfo> roms = LetterManager.parseAppListJson(reply.getJSONArray("data"));

		assertEquals(2, roms.size());
		RomInfo first = roms.get(0);
		assertEquals("7", first.romId);
		assertEquals("Golden Sun", first.name);
		assertEquals("4.5", first.size);
		assertEquals("http://rom-server.example/roms/files/7.zip", first.romUrl);
		assertEquals("120", first.downNum);
		assertEquals("http://rom-server.example/roms/icons/7.png", first.iconUrl);
		// rateValue is read as an int, unlike the string fields.
		assertEquals(4, first.rateValue);
		assertEquals("r7", first.remark);
		assertEquals("2", first.gameTypeId);
		assertEquals("gba", first.romTypeCode);
		assertEquals("Advance Wars", roms.get(1).name);
	}

	@Test
	public void aMalformedElementEndsTheListWithTheRowsReadBeforeIt() throws Exception {
		JSONObject reply = new JSONObject("{\"success\":true,\"total\":3,\"data\":["
				+ rom("1", "A") + ",{\"romId\":\"2\",\"name\":\"no other keys\"}," + rom("3", "C") + "]}");

		List<RomInfo> roms = LetterManager.parseAppListJson(reply.getJSONArray("data"));

		// Only the row before the broken element is kept, and "C" is never reached.
		assertEquals(1, roms.size());
		assertEquals("A", roms.get(0).name);
	}

	@Test
	public void aNullArrayGivesAnEmptyList() {
		assertEquals(0, LetterManager.parseAppListJson(null).size());
	}
}
