/*
 * Lays out overlapping time-ranged events side by side in columns, as in a day calendar. layout
 * walks the events in list order and places each one in the leftmost free column of the current
 * group of overlapping events. colYs holds each column's bottom offset and colAffairs holds its
 * last event. When an event finds every column free, the previous group is closed:
 * setAffairLeftWidth turns its column units into pixel left and width, and the columns restart
 * empty. Events are changed in place, and the column state is not cleared at the start of layout.
 */
package com.nd.erp.schedule.common;

import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TMMasonry {
	private Date showDate;
	private int containWidth;
	private int paddingLeft = 0;
	/**
	 * For each column, the bottom of the last event placed there, as a millisecond offset from
	 * showDate; it is parallel to colAffairs by index.
	 */
	private List<Integer> colYs;
	private List<EnAffairLayout> colAffairs;
	private List<EnAffairLayout> events;
	
	public TMMasonry(Date showDate , int containWidth , int paddingLeft , List<EnAffairLayout> events){
		this.events = events;
		this.showDate = showDate;
		this.containWidth = containWidth;
		this.paddingLeft = paddingLeft;
		this.colYs = new ArrayList<Integer>();
		this.colAffairs = new ArrayList<EnAffairLayout>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public Date getShowDate() {
		return showDate;
	}
	public void setShowDate(Date showDate) {
		this.showDate = showDate;
	}
	public int getPaddingLeft() {
		return paddingLeft;
	}
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public int getContainWidth() {
		return containWidth;
	}
	public void setContainWidth(int containWidth) {
		this.containWidth = containWidth;
	}
	public List<EnAffairLayout> getEvents() {
		return events;
	}
	public void setEvents(List<EnAffairLayout> events) {
		this.events = events;
	}
	/**
	 * Returns only events that start at or after showDate and last longer than zero; other events
	 * are skipped and left unchanged. showDate must be non-null when events is non-empty.
	 */
	public List<EnAffairLayout> layout(){
		int lock = 0;
		List<EnAffairLayout> result = new ArrayList<EnAffairLayout>();
		if(this.events != null && this.events.size() > 0){
			for(EnAffairLayout brick:events){
				// Top and height are millisecond offsets narrowed to int. They stay in time units
				// until setAffairLeftWidth converts them.
				int top = (int)(brick.getShowBeginTime().getTime() - this.showDate.getTime());
				int height = (int)(brick.getShowEndTime().getTime() - brick.getShowBeginTime().getTime());
				if(top >= 0 && height > 0){
					int left = 0;
					int width = 1;
					int range = 0;
					// Skips columns still busy at this start time and marks each one's event as
					// having a neighbour on its right. Left ends at the first free column, or at
					// the column count if none is free. For colYs [60, 30] in minutes and top 45,
					// column 0 is busy so left becomes 1, and column 1 is free, so the loop stops
					// at range 1.
					for(range = 0;range<colYs.size() && top < colYs.get(range).intValue();range++){
						left = range + 1;
						colAffairs.get(range).setRight(1);
					}
					// Steps past the first free column, then widens across the free columns that
					// follow it. In the example, range becomes 2, nothing is left to scan, width
					// stays 1 and right becomes 0.
					range++;
					for(;range < colYs.size() && top >= colYs.get(range).intValue();range++){
						width++;
					}
					// A right of 1 means a busy column remains to the right, so the event must not
					// stretch to the edge.
					brick.setRight(range < colYs.size() ? 1 : 0);
					brick.setLeft(left);
					brick.setWidth(width);
					// Every column being free means no earlier event overlaps this one. The
					// previous group is converted to pixels, the columns are cleared, and this
					// event starts a new one-column group.
					if(left == 0 && width == colYs.size()){
						lock = this.setAffairLeftWidth(lock, result);
						colYs = new ArrayList<Integer>();
						colAffairs = new ArrayList<EnAffairLayout>();
						brick.setWidth(1);
					}
					Integer bottom = new Integer(top+height);
					// Free columns are taken over by this event. When none was free, left equals
					// the column count and a new column is appended instead.
					if(left + width <= colYs.size()){
						for(range = left;range < left+width;range++){
							colYs.set(range, bottom);
							colAffairs.set(range, brick);
						}
					}else{
						colYs.add(bottom);
						colAffairs.add(brick);
					}
					result.add(brick);
				}
			}
			// Closes the last group so each returned event holds pixel values; if containWidth is
			// 0, they stay in column units.
			lock = this.setAffairLeftWidth(lock, result);
		}
		return result;
	}

	/**
	 * Converts events from index lock onward using a column width of (containWidth - paddingLeft)
	 * / column count, with integer division. Left 0 with right 0 fills the whole width, a nonzero
	 * left with right 0 stretches to the edge, and anything else keeps its own column span. For
	 * example, width 400, padding 40 and 3 columns give 120, so left 1 with right 0 becomes width
	 * 240 at x 160. Returns the list size so the next call skips events already converted.
	 */
	private int setAffairLeftWidth(int lock,List<EnAffairLayout> affairs){
		int num = colYs.size();
		if(containWidth != 0 && num > 0){
			int width = (containWidth - paddingLeft)/num;
			for(int i = lock;i < affairs.size();i++){
				EnAffairLayout affair = affairs.get(i);
				if(affair.getLeft() == 0 && affair.getRight() == 0){
					affair.setWidth(containWidth - paddingLeft);
				}else if(affair.getLeft() != 0 && affair.getRight() == 0){
					affair.setWidth((num-affair.getLeft())*width);
				}else{
					affair.setWidth(affair.getWidth()*width);
				}
				affair.setLeft(paddingLeft+affair.getLeft()*width);
			}
			lock = affairs.size();
		}
		return lock;
	}
}
