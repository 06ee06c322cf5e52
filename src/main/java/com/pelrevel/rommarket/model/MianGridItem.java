/*
 * Describes one main-grid cell: its icon and name resource ids and the Activity to open. The
 * five-argument form adds a download URL and ROM type code, which the three-argument form leaves
 * null.
 */
package com.pelrevel.rommarket.model;

public class MianGridItem{
	public int imgId;
	public int nameId;
	public Class classz;
	public String downloadUrl;
	public String romTypeCode;
	
	public MianGridItem(int imgId, int nameId, Class clasz) {
		super();
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = clasz;
	}
	public MianGridItem(int imgId, int nameId, Class clasz
			, String downloadUrl,String romTypeCode) {
		super();
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = clasz;
		this.downloadUrl = downloadUrl;
		this.romTypeCode=romTypeCode;
	}

}
