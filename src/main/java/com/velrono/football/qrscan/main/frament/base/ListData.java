/*
 * Menu row data: string and drawable resource ids, id, integer list.
 */
package com.velrono.football.qrscan.main.frament.base;

import java.util.ArrayList;

public class ListData {
	public Integer name;
	public Integer image;
	public Integer id;

	public ArrayList<Integer> lsit;
}
