/*
 * Checks two helpers. NumUtil.format gives two decimals with half-even rounding.
 * FileUtil.readStrFromFile joins a file's lines with no separator and returns "" for a missing
 * file.
 */
package com.pelrevel.rommarket.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void numbersGetTwoDecimalsRoundedHalfEven() {
		assertEquals("2.56", NumUtil.format(2.5555));
		// 2.125 is exactly representable and lies on the midpoint, so half-even keeps the even
		// digit 2. 2.5555 lies above the midpoint and rounds up to 2.56.
		assertEquals("2.12", NumUtil.format(2.125));
		assertEquals("3.00", NumUtil.format(3.0));
	}

	@Test
	public void aFileIsReadAsOneLineOrEmptyWhenMissing() throws Exception {
		File file = File.createTempFile("rom", ".json");
		Files.write(file.toPath(), "{\"a\":\n1,\r\n\"b\":2}\n".getBytes(StandardCharsets.UTF_8));
		// Both "\n" and "\r\n" endings are dropped, and the pieces are joined directly.
		assertEquals("{\"a\":1,\"b\":2}", FileUtil.readStrFromFile(file.getPath()));

		file.delete();
		assertEquals("", FileUtil.readStrFromFile(file.getPath()));
	}
}
