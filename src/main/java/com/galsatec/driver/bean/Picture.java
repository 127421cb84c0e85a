/*
 * Record for one photo to upload: its kind, file path, related order ids and number, location,
 * size, dates and description. It also tracks upload outcome and progress through isSuccess,
 * errorCount, errorCode, totalCount and uploadedBytes, plus a read flag.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public class Picture {
	/**
	 * Boxed so it can be null before the row has an id.
	 */
	public Long rowid;
	/**
	 * 上传照片的类型
	 */
	public PictureType type;
	public String filepath;
	public String relationId;
	public  String orderIds;
	public long size;
	public double latitude;

	public double longitude;

	/** 照片描述 */
	public String description;

	public Date creatDate;

	/** 照片更新日期 */
	public Date updateDate;

	public boolean isSuccess;

    public boolean uploadByHandshake = false;

	public  int errorCount;
	public UploadPicErrorType errorCode;
   	public int totalCount;
	public String orderNum;
   	//已经上传的进度
   	public long uploadedBytes;
	public boolean isReaded;
}
