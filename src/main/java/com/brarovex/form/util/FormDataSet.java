/*
 * Holds one site's form kinds. entries maps each formKind to a FormEntry with its FormType and the
 * URLs and siteVersion of the GetForm that first brought it. formInfos keeps the kinds in
 * FormInfoComparator order, and formKinds mirrors that order as an array. addForms merges a
 * GetForm and re-sorts, and the index methods count forms kind by kind in formKinds order to map a
 * flat form index to a kind and an offset.
 */
package com.brarovex.form.util;

import com.brarovex.form.entity.Form;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.entity.GetForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FormDataSet {

	HashMap entries = new HashMap();
	private ArrayList formInfos = new ArrayList();
	/**
	 * Rebuilt by updateFormKinds after each change to formInfos, so position i always matches
	 * formInfos.get(i).
	 */
	String[] formKinds;// 用于存放服务名列表

	public FormDataSet() {
		entries.clear();
		formInfos.clear();
		// Starts as an empty array, so counts are 0 before any addForms.
		updateFormKinds();
	}

	private void updateFormKinds() {
		formKinds = new String[formInfos.size()];
		for (int i = 0; i < formKinds.length; i++) {
			formKinds[i] = ((FormInfo) formInfos.get(i)).formKind;
		}
	}

	/**
	 * 得到处理内容总计
	 * 
	 * @return
	 */
	public final int getFormCount() {
		int count = 0;
		String[] kinds = formKinds;
		for (int i = 0; i < kinds.length; i++) {
			// Counts are read live from each form list, so in-place removals show up immediately.
			count += getFormCountOfKind(kinds[i]);
		}
		return count;
	}

	/**
	 * 得到formList里面的某条内容
	 * @param kind	formList名字
	 * @param index	内容的index
	 * @return	Form
	 */
	public final Form getForm(String kind, int index) {
		FormEntry info = null;
		FormType formType;
		if (entries == null || entries.containsKey(kind) == false)
			return null;

		info = (FormEntry) entries.get(kind);
		formType = info.formType;
		List list = formType.formList;
		// An index past the end of the list gives null.
		if (index < list.size())
			return (Form) list.get(index);
		else
			return null;
	}

	/**
	 * 根据formList名字得到FormType对象,FormType中包含每个formList里内容的集合
	 * @param kind	formList名字
	 * @return		FormType对象
	 */
	public final FormType getFormType(String kind) {
		return entries.containsKey(kind) ? ((FormEntry) entries.get(kind)).formType
				: null;
	}

	/**
	 * Finds the kind whose form range holds the index. With kinds holding 2 and 3 forms, index 3
	 * gives the second kind with offset 2. An index outside every range gives a null kind and
	 * offset 0.
	 */
	final FormKindInfo getFormKindInfo(int index) {
		FormKindInfo info = null;
		int acc = 0;
		String kinds[] = formKinds;
		for (int i = 0; i < kinds.length; i++) {
			int count = getFormCountAt(i);
			if (index >= acc && index < acc + count) {
				info = new FormKindInfo(this, kinds[i], acc);
				return info;
			}
			acc += count;
		}
		info = new FormKindInfo(this, null, 0);
		return info;
	}

	/**
	 * 获取url请求数据将List<GetForm>转换为List<FormType>
	 * @param form	
	 */
	public final void addForms(GetForm form) {
		List list = form.formTypeList;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			FormType formType = (FormType) iterator.next();

			//entries保存FormType对象，键为formKind
			FormEntry info = null;

			// An existing kind keeps its FormEntry, URLs and siteVersion from the first GetForm;
			// only the name and form list of the stored FormType are replaced in place.
			if (entries.containsKey(formType.formKind) == true) {
				info = (FormEntry) entries.get(formType.formKind);
				info.formType.formName = formType.formName;
				info.formType.formList = formType.formList;
			} else {
				info = new FormEntry(this);
				info.formType = formType;

				info.serviceUrl = form.serviceURL;//formType名字对应的url地址
				info.mobileUrl = form.mobileURL;
				info.siteVersion = form.siteVersion;
				entries.put(formType.formKind, info);
				// A kind is listed once, however many GetForm entries carry it.
				formInfos.add(new FormInfo(this, formType.formKind,
						formType.formName));
			}
		}

		Comparator comp = new FormInfoComparator(this);
		// Sorting after each batch and then rebuilding formKinds keeps index lookups in the new
		// order.
		Collections.sort(formInfos, comp);
		updateFormKinds();
	}

	/**
	 * 获取formList中内容个数
	 * @param kind	formList名字
	 * @return		
	 */
	public final int getFormCountOfKind(String kind) {
		return entries.containsKey(kind) ? ((FormEntry) entries.get(kind)).formType.formList
				.size() : 0;
	}

	public final String getFormKindAt(int index) {
		// Indexes at or past the end give null.
		return index < formKinds.length ? formKinds[index] : null;
	}

	/**
	 * 获取第index个Kind中内容个数
	 * @param index	Kind的下标
	 * @return  内容个数
	 */
	public final int getFormCountAt(int index) {
		// The index must be inside formKinds, since the entry found here is used without a null
		// check.
		FormEntry info = (FormEntry) entries.get(getFormKindAt(index));
		FormType formType = info.formType;
		List list = formType.formList;
		return list.size();
	}

	/**
	 * A kind name and the flat index of its first form within the site.
	 */
	static final class FormKindInfo {
		public String formKind;
		public int offset;

		FormKindInfo(FormDataSet formDataSet, String kind, int offset) {
			this.formKind = kind;
			this.offset = offset;
		}
	}

	static final class FormInfo {
		public String formKind;
		public String formName;

		FormInfo(FormDataSet dataSet, String kind, String name) {
			this.formKind = kind;
			this.formName = name;
		}
	}
}
