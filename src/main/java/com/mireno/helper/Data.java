/*
 * Holds one static MainActivity reference for any code to read.
 */
package com.mireno.helper;

import java.io.Serializable;

import live.bangla.radio.offline.record.MainActivity;

public class Data implements Serializable {
	private static final long serialVersionUID = 1L;
	public static MainActivity act = null;

}
