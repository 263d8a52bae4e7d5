/*
 * Holds three HTML strings (HeadHtml, EditHtml, DetailHtml) alongside numeric identifiers, a
 * Version string and an Indexno. Each is bound by fastjson to a JSON key spelled exactly like its
 * field.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class FormHtml {
	private String HeadHtml ;//模板头部
	private String EditHtml ;//模板主体
	private String DetailHtml;//明细模版
	/**
	 * PageCode is a boxed Long, so it stays null when the key is missing, whereas every int field
	 * here falls back to 0.
	 */
	private Long PageCode;//执行页面连接
	private int FormTempId;//模板ID
	/**
	 * UseLocalStorage is a String, not a boolean, so whatever the payload sends is kept as text,
	 * and no conversion to true or false happens here.
	 */
	private String UseLocalStorage;//使用缓存
	private String Version ;//版本号
	private int Indexno ;//排序序列
	private String SvoucherType  ;//单据类型
	/**
	 * ComId and FormDataId are plain ints, so a missing key and an explicit 0 look the same.
	 */
	private int ComId ;//企业ID 
	private int FormDataId ;//模板编码

	public FormHtml() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JSONField(name = "HeadHtml")
	public String getHeadHtml() {
		return HeadHtml;
	}
	@JSONField(name = "HeadHtml")
	public void setHeadHtml(String headHtml) {
		HeadHtml = headHtml;
	}
	@JSONField(name = "EditHtml")
	public String getEditHtml() {
		return EditHtml;
	}
	@JSONField(name = "EditHtml")
	public void setEditHtml(String editHtml) {
		EditHtml = editHtml;
	}
	@JSONField(name = "DetailHtml")
	public String getDetailHtml() {
		return DetailHtml;
	}
	@JSONField(name = "DetailHtml")
	public void setDetailHtml(String detailHtml) {
		DetailHtml = detailHtml;
	}
	/**
	 * This can return null; unboxing the result into a long without a check would throw
	 * NullPointerException.
	 */
	@JSONField(name = "PageCode")
	public Long getPageCode() {
		return PageCode;
	}
	@JSONField(name = "PageCode")
	public void setPageCode(Long pageCode) {
		PageCode = pageCode;
	}
	@JSONField(name = "FormTempId")
	public int getFormTempId() {
		return FormTempId;
	}
	@JSONField(name = "FormTempId")
	public void setFormTempId(int formTempId) {
		FormTempId = formTempId;
	}
	@JSONField(name = "UseLocalStorage")
	public String getUseLocalStorage() {
		return UseLocalStorage;
	}
	@JSONField(name = "UseLocalStorage")
	public void setUseLocalStorage(String useLocalStorage) {
		UseLocalStorage = useLocalStorage;
	}
	@JSONField(name = "Version")
	public String getVersion() {
		return Version;
	}
	@JSONField(name = "Version")
	public void setVersion(String version) {
		Version = version;
	}
	@JSONField(name = "Indexno")
	public int getIndexno() {
		return Indexno;
	}
	@JSONField(name = "Indexno")
	public void setIndexno(int indexno) {
		Indexno = indexno;
	}
	@JSONField(name = "SvoucherType")
	public String getSvoucherType() {
		return SvoucherType;
	}
	@JSONField(name = "SvoucherType")
	public void setSvoucherType(String svoucherType) {
		SvoucherType = svoucherType;
	}
	@JSONField(name = "ComId")
	public int getComId() {
		return ComId;
	}
	@JSONField(name = "ComId")
	public void setComId(int comId) {
		ComId = comId;
	}
	@JSONField(name = "FormDataId")
	public int getFormDataId() {
		return FormDataId;
	}
	@JSONField(name = "FormDataId")
	public void setFormDataId(int formDataId) {
		FormDataId = formDataId;
	}
}
