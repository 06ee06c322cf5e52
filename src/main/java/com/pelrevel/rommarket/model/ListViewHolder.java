/*
 * Keeps three TextViews of one list row so they are looked up once.
 */
package com.pelrevel.rommarket.model;

import android.widget.TextView;

public final class ListViewHolder {

	public TextView tv_first;
	public TextView tv_second;
	public TextView tv_third;

}
