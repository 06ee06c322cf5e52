package com.pelrevel.rommarket.util;

/**
 * Image loader that BottleListAdapter keeps for its rows; the rows' icons are fetched through
 * DownloadUtil, so nothing here is called yet.
 */
public class AsyncImageLoader {
}
