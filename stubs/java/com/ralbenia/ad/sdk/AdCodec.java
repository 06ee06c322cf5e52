/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import java.nio.charset.Charset;

/**
 * The network's protocol encoding, as a plain pass-through: text goes out and comes back as it
 * is, in the GB2312 that AdUtils.decodeContent reads.
 */
public final class AdCodec {
    public static byte[] encode(byte[] data) {
        return data;
    }

    public static byte[] decode(String content) {
        return content.getBytes(Charset.forName("GB2312"));
    }
}
