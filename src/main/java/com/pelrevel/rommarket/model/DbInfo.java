package com.pelrevel.rommarket.model;

/**
 * Plain record of one stored database entry; all fields are public and unchecked.
 */
public class DbInfo {

	public int id ;
	//user id
	public String userInfoId ;
	
	//db version 
	public String dbVersion ;

	//db name 
	public String dbName ;

	//db filePath
	public String dbPath ;

	//create date
	public String creatDate ;

}
