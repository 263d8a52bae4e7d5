/*
 * Holds the parameters of a paged request: a directory number, sort order, paging, a label filter
 * and a type. It can also carry an optional time range with docType and docPri, or batches of
 * directory and document numbers. Each constructor fills only its own group of fields, and any
 * field it leaves out keeps its Java default of 0 or null.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class DirAndDocPostModel {
	private long dirNo;
	private int orderBy;
	private int pageIndex;
	private int pageSize;
	private int sort;
	/**
	 * Arrays are stored as given and returned as the same object, so later changes made by the
	 * caller show up here.
	 */
	private long[] labelId;
	private int type;
	private long[] batchDirNo;
	private long[] batchDocNo;
	
	public DirAndDocPostModel() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};
	
	public DirAndDocPostModel(long dirNo, int orderBy, int pageIndex, int pageSize, int sort, long[] labelId, int type) {
		this.dirNo = dirNo;
		this.orderBy = orderBy;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.sort = sort;
		this.labelId = labelId;
		this.type = type;
	}
	
	public DirAndDocPostModel(long dirNo, int orderBy, int pageIndex, int pageSize, int sort, long[] labelId, int type, String startTime, String endTime, int docType, int docPri) {
		// Delegates to the seven-argument constructor first, then adds the time range, docType and
		// docPri; the times stay plain strings and are not parsed.
		this(dirNo, orderBy, pageIndex, pageSize, sort, labelId, type);
		this.startTime = startTime;
		this.endTime = endTime;
		this.docType = docType;
		this.docPri = docPri;
	}
	
	/**
	 * Batch form: dirNo stays 0 and labelId stays null, while batchDirNo and batchDocNo carry the
	 * selected items.
	 */
	public DirAndDocPostModel(int orderBy, int pageIndex, int pageSize, int sort, int type, long[] batchDirNo, long[] batchDocNo) {
		this.orderBy = orderBy;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.sort = sort;
		this.type = type;
		this.batchDirNo = batchDirNo;
		this.batchDocNo = batchDocNo;
	}
	
	/**
	 * These fields are declared after the constructors but are still assigned normally, because
	 * field order does not limit access from constructors.
	 */
	private String startTime;
	private String endTime;
	private int docType;
	private int docPri;
	
	public long getDirNo() {
		return dirNo;
	}
	public void setDirNo(long dirNo) {
		this.dirNo = dirNo;
	}
	public int getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public long[] getLabelId() {
		return labelId;
	}
	public void setLabelId(long[] labelId) {
		this.labelId = labelId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getDocType() {
		return docType;
	}
	public void setDocType(int docType) {
		this.docType = docType;
	}
	public int getDocPri() {
		return docPri;
	}
	public void setDocPri(int docPri) {
		this.docPri = docPri;
	}
	
	public long[] getBatchDirNo() {
		return batchDirNo;
	}
	public void setBatchDirNo(long[] batchDirNo) {
		this.batchDirNo = batchDirNo;
	}
	
	public long[] getBatchDocNo() {
		return batchDocNo;
	}
	public void setBatchDocNo(long[] batchDocNo) {
		this.batchDocNo = batchDocNo;
	}
	
}
