/*
 * Holds one user's workout program as four number series (time, speed, slope and heart), each kept
 * both as a comma-joined string and as an Integer list. The string setters parse into the matching
 * list, and the list setters rebuild the string, so either form can be filled first. The second
 * constructor stores lists only, so the strings stay null until a list setter runs. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.evnera.fitbill.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Advance implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int id;
	
	private int userid;
	
	private int type;
	
	private String lineName;
	
	private String picPath;
	
	private String time;
	
	private String speed;
	
	private String slope;
	
	private ArrayList<Integer> timeList = new ArrayList<Integer>();
	
	private ArrayList<Integer> speedList = new ArrayList<Integer>();
	
	private ArrayList<Integer> slopeList = new ArrayList<Integer>();
	
	private ArrayList<Integer> heartList = new ArrayList<Integer>();
	
	private String heart;

	public Advance(){
		
	}

	/**
	 * Goes through the string setters so timeList, speedList and slopeList are parsed from the
	 * strings; heartList stays empty.
	 */
	public Advance(int userid, int type ,String time, String speed, String slope){
		this.userid = userid;
		this.type = type;
		this.setTime(time);
		this.setSpeed(speed);
		this.setSlope(slope);
	}
	/**
	 * Stores the caller's list objects as given and builds no strings, so time, speed and slope
	 * stay null here.
	 */
	public Advance(int userid, int type ,ArrayList<Integer> timeList, ArrayList<Integer> speedList, ArrayList<Integer> slopeList){
		this.userid = userid;
		this.type = type;
		this.timeList = timeList;
		this.speedList = speedList;
		this.slopeList = slopeList;
	}
	

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<Integer> getTimeList() {
		return timeList;
	}

	/**
	 * Joins each value with a trailing comma, so [10, 20] gives "10,20,". The list must be
	 * non-null. An empty list keeps the previous time string while the list is replaced.
	 */
	public void setTimeList(ArrayList<Integer> timeList) {
		if(timeList.size()>0){
			StringBuffer sb = new StringBuffer();
			for (Integer i : timeList) {
				sb.append(i+ ",");
			}			
			this.time = sb.toString();			
		}
		this.timeList = timeList;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Splits on commas, trims each piece and skips blanks, so "10, 20," gives [10, 20]. timeList
	 * is cleared in place, so a list handed earlier to setTimeList or the constructor is emptied
	 * too. A non-numeric piece throws NumberFormatException partway through, leaving the list half
	 * filled. Null leaves the list untouched.
	 */
	public void setTime(String time) {
		String regEx = ",";
		if(time != null){
			timeList.clear();
			String[] arrayStr = time.split(regEx);
			for (int i = 0;i<arrayStr.length;i++) {
				String str = arrayStr[i].trim();
				if(str.length() > 0){
					timeList.add(Integer.parseInt(str));	
				}
			}
		}
		this.time = time;
	}

	public ArrayList<Integer> getSpeedList() {
		return speedList;
	}

	/**
	 * Same joining as setTimeList, for speed.
	 */
	public void setSpeedList(ArrayList<Integer> speedList) {
		if(speedList.size()>0){
			StringBuffer sb = new StringBuffer();
			for (Integer i : speedList) {
				sb.append(i+ ",");
			}			
			this.speed = sb.toString();			
		}
		this.speedList = speedList;
	}

	public String getSpeed() {
		return speed;
	}

	/**
	 * Same parsing as setTime, into speedList.
	 */
	public void setSpeed(String speed) {
		String regEx = ",";
		if(speed != null){
			speedList.clear();
			String[] arrayStr = speed.split(regEx);
			for (int i = 0;i<arrayStr.length;i++) {
				String str = arrayStr[i].trim();
				if(str.length() > 0){
					speedList.add(Integer.parseInt(str));	
				}
			}
		}
		this.speed = speed;
	}

	public ArrayList<Integer> getSlopeList() {
		return slopeList;
	}

	/**
	 * Same joining as setTimeList, for slope.
	 */
	public void setSlopeList(ArrayList<Integer> slopeList) {
		if(slopeList.size()>0){
			StringBuffer sb = new StringBuffer();
			for (Integer i : slopeList) {
				sb.append(i+ ",");
			}			
			this.slope = sb.toString();			
		}
		this.slopeList = slopeList;
	}

	public String getSlope() {
		return slope;
	}

	/**
	 * Same parsing as setTime, into slopeList.
	 */
	public void setSlope(String slope) {
		String regEx = ",";
		if(slope != null){
			slopeList.clear();
			String[] arrayStr = slope.split(regEx);
			for (int i = 0;i<arrayStr.length;i++) {
				String str = arrayStr[i].trim();
				if(str.length() > 0){
					slopeList.add(Integer.parseInt(str));	
				}
			}
		}
		this.slope = slope;
	}


	public ArrayList<Integer> getHeartList() {
		return heartList;
	}

	/**
	 * Same joining as setTimeList, for heart.
	 */
	public void setHeartList(ArrayList<Integer> heartList) {
		
		if(heartList.size()>0){
			StringBuffer sb = new StringBuffer();
			for (Integer i : heartList) {
				sb.append(i+ ",");
			}			
			this.heart = sb.toString();			
		}
		this.heartList = heartList;

	}

	public String getHeart() {
		return heart;
	}

	/**
	 * Same parsing as setTime, into heartList.
	 */
	public void setHeart(String heart) {
		String regEx = ",";
		
		if(heart != null){
			heartList.clear();
			String[] arrayStr = heart.split(regEx);
			for (int i = 0;i<arrayStr.length;i++) {
				String str = arrayStr[i].trim();
				if(str.length() > 0){
					heartList.add(Integer.parseInt(str));	
				}
			}
		}
		this.heart = heart;

	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}
