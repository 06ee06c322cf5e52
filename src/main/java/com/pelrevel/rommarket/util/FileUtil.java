/*
 * Reads a whole text file into one string by joining its lines, so line breaks are dropped. On any
 * error it logs and returns what was read so far, possibly the empty string, and the finally block
 * closes the reader.
 */
package com.pelrevel.rommarket.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class FileUtil {
	public static String readStrFromFile(String path) {
		FileReader readfile=null;
		String json="" ;
		try{
		  readfile = new FileReader(path);
		  BufferedReader reader = new BufferedReader(readfile);
		  String st ;
	
		  while((st=reader.readLine())!=null)
			 json += st ;
		  reader.close();
		  readfile.close();
		  Log.d("###json####",json);

		}catch (Exception e) {
			e.printStackTrace();
			// getMessage() can be null, which Log.d rejects.
			Log.d("###readStrFromFile error ####",String.valueOf(e.getMessage()));
		} finally {
			try {
				if (readfile != null)
					readfile.close();
			} catch (Exception e) {
			}
		}
		return  json ;
	}

}
