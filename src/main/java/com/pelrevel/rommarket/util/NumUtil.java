/*
 * Formats a Double to exactly two decimals. For example, 2.5555 gives "2.56" and 3 gives "3.00".
 */
package com.pelrevel.rommarket.util;

import java.text.DecimalFormat;

public class NumUtil {

	public static String format(Double num) {
		DecimalFormat df = new DecimalFormat("0.00");
		String value = df.format(num);
		return value;
	}

	public static void main(String[] args) {
		Double num = 2.5555;
		System.out.println("------" + num);

	}

}
