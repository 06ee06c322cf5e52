/*
 * Record of one ROM as listed by the server. It is Serializable so it can travel as an Intent
 * extra to the detail screen.
 */
package com.pelrevel.rommarket.model;

import java.io.Serializable;

public class RomInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String romId ;
	public String name ;
	public String size ;
	public String romUrl ;
	public String downNum ;
	public String remark ;
	public String gameTypeId ;
	public String romTypeCode;
	public String iconUrl;
	public int rateValue ;
	
}
