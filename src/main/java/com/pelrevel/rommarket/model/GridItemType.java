/*
 * Serializable holder that pairs an image resource id and a name resource id with an Activity
 * class to open and a game type code, all set by the constructor.
 */
package com.pelrevel.rommarket.model;

import java.io.Serializable;

public class GridItemType implements Serializable {
	 private static final long serialVersionUID = 1L;

	public int imgId;
	public int nameId;
	public Class classz;
	public String gameTypeId;
	
	public GridItemType(int imgId, int nameId,Class clasz, String gameTypeCode) {
		super();
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = clasz;
		this.gameTypeId = gameTypeCode;
	}

}
