/*
 * Unread order counters for each stage, with plain getters and setters. The no-argument
 * constructor leaves every count at 0.
 */
package com.galsatec.driver.bean;

public class UnreadOrderCount {
	int all;
	int pickup;
	int transit;
	int epod;
	int done;
	
	public UnreadOrderCount() {
		super();
	}
	
	public UnreadOrderCount(int all, int pickup, int transit, int epod,
			int done) {
		this.all = all;
		this.pickup = pickup;
		this.transit = transit;
		this.epod = epod;
		this.done = done;
	}
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public int getPickup() {
		return pickup;
	}
	public void setPickup(int pickup) {
		this.pickup = pickup;
	}
	public int getTransit() {
		return transit;
	}
	public void setTransit(int transit) {
		this.transit = transit;
	}
	public int getEpod() {
		return epod;
	}
	public void setEpod(int epod) {
		this.epod = epod;
	}
	public int getDone() {
		return done;
	}
	public void setDone(int done) {
		this.done = done;
	}
	
	/**
	 * Lists pickup, transit, epod and done but leaves out all. Counts 1, 2, 0 and 3 give
	 * "[1,2,0,3]".
	 */
	@Override
	public String toString() {
		return "["+pickup +","+ transit+","+epod+","+done+"]";
	}
}
