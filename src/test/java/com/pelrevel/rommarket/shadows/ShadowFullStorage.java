package com.pelrevel.rommarket.shadows;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowResources;

/**
 * Storage that fills up part way through a copy: a raw resource gives ten bytes, then fails.
 */
@Implements(Resources.class)
public class ShadowFullStorage extends ShadowResources {
	/**
	 * Replaces every raw resource, whatever the id, for tests that use this shadow.
	 */
	@Implementation
	protected InputStream openRawResource(int id) {
		return new InputStream() {
			private int given;

			@Override
			public int read() throws IOException {
				// Reads 1 to 10 give 'x', and the 11th throws, so a copy always fails part way.
				if (given++ < 10)
					return 'x';
				throw new IOException("No space left on device");
			}
		};
	}
}
