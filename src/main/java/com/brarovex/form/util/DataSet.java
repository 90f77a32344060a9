/*
 * Groups the forms of a GetFormListRsp by site code into one FormDataSet per site. It keeps site
 * codes sorted by Chinese collation, with "Local" moved to the front, and invalidates registered
 * adapters after each sync or removal. Entries are addressed either by site and kind name, or by
 * flat indexes: a kind index counts form kinds across sites in siteCodes order, and a form index
 * counts individual forms the same way. The find helpers turn a flat index into a site and that
 * site's starting offset, and FormDataSet resolves the remainder. Most index-based methods need
 * sync to have set siteCodes first.
 */
package com.brarovex.form.util;

import android.util.Log;
import android.widget.BaseAdapter;

import com.brarovex.form.entity.Form;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.entity.GetForm;
import com.brarovex.form.entity.GetFormListRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DataSet {

	private ArrayList adapters = new ArrayList();
	/**
	 * Maps site code to its FormDataSet; after a sync its keys are exactly the entries of
	 * siteCodes.
	 */
	private HashMap formDataSets = new HashMap();
	/**
	 * Stays null until the first sync with a non-null form list.
	 */
	private String[] siteCodes;

	public DataSet() {
		formDataSets.clear();
		adapters.clear();
	}

	/**
	 * Shifts the codes before "Local" right by one and puts "Local" at index 0, keeping the order
	 * of the rest; for example [A, B, Local, C] becomes [Local, A, B, C].
	 */
	private void moveLocalToFront() {
		String savedCode = null;

		for (int i = 0; i < siteCodes.length; i++) {
			if ("Local".equals(siteCodes[i]) == true) {
				savedCode = siteCodes[i];
				for (; i > 0; i--) {
					siteCodes[i] = siteCodes[i - 1];
				}
				siteCodes[0] = savedCode;
				break;
			}
		}
	}

	private void notifyAdapters() {
		// A copy, since a notified adapter may leave its screen and unregister itself or others;
		// those are not told again.
		Iterator iter = new ArrayList(adapters).iterator();
		while (iter.hasNext() == true) {
			BaseAdapter adapter = (BaseAdapter) iter.next();
			if (adapters.contains(adapter)) {
				adapter.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Walks sites in siteCodes order, summing form counts until the range [acc, acc + count) holds
	 * formIndex. For example, with counts 3 and 5, index 4 gives the second site and offset 3. An
	 * index outside all ranges leaves site and data set null, with offset equal to the form total.
	 */
	private FormDataSetInfo findSiteInfoByFormIndex(int formIndex) {
		int acc = 0;
		FormDataSetInfo result = null;
		FormDataSet formDataSet = null;
		String siteCode = null;

		for (int i = 0; i < siteCodes.length; i++) {
			// Every code in siteCodes must have a FormDataSet, which sync ensures.
			int count = ((FormDataSet) formDataSets.get(siteCodes[i])).getFormCount();
			if (formIndex >= acc && formIndex < acc + count) {
				siteCode = siteCodes[i];
				formDataSet = (FormDataSet) formDataSets.get(siteCodes[i]);
				break;
			}
			acc += count;
		}
		result = new FormDataSetInfo(this, siteCode, formDataSet, acc);

		return result;
	}

	/**
	 * Same walk as findSiteInfoByFormIndex, but it counts form kinds and skips codes without a
	 * data set. A null siteCodes or an out-of-range index yields null site and data set.
	 */
	private FormDataSetInfo findSiteInfoByKindIndex(int kindIndex) {
		int pos = 0;
		FormDataSet ds = null;
		String siteCode = null;
		if (siteCodes != null) {
			for (int i = 0; i < siteCodes.length; i++) {
				if (formDataSets.get(siteCodes[i]) == null) {
					continue;
				}
				int cnt = ((FormDataSet) formDataSets.get(siteCodes[i])).formKinds.length;
				if (kindIndex >= pos && kindIndex < pos + cnt) {
					siteCode = siteCodes[i];
					ds = (FormDataSet) formDataSets.get(siteCodes[i]);
					break;
				}
				pos += cnt;
			}
		}
		return new FormDataSetInfo(this, siteCode, ds, pos);

	}

	public final int getFormCountAt(int formKindIndex) {
		FormDataSetInfo info = findSiteInfoByKindIndex(formKindIndex);
		if (info.formDataSet != null) {
			// Subtracting the site offset gives the kind position within that site; with 2 kinds
			// in the first site, kind index 3 becomes local kind 1 of the second site.
			return info.formDataSet.getFormCountAt(formKindIndex - info.offset);
		} else
			return 0;
	}

	public final int getFormKindCount(String siteCode) {
		if (formDataSets.containsKey(siteCode) == true) {
			return ((FormDataSet) formDataSets.get(siteCode)).formKinds.length;
		} else {
			return 0;
		}
	}

	public final int getFormCount(String siteCode, String formKind) {
		if (formDataSets.containsKey(siteCode) == true) {
			return ((FormDataSet) formDataSets.get(siteCode))
					.getFormCountOfKind(formKind);
		} else {
			return 0;
		}
	}

	/**
	 * Registers an adapter that is invalidated whenever the data changes.
	 * 
	 * @param adapter
	 */
	public final void registerAdapter(BaseAdapter adapter) {
		// Duplicates are ignored, so each adapter gets one invalidation per change.
		if (adapters.contains(adapter) == false) {
			adapters.add(adapter);
		}
	}

	/**
	 * Rebuilds all sites from the response; a null response or null form list leaves the current
	 * data untouched. GetForm entries sharing a siteCode are merged into one FormDataSet.
	 */
	public final void sync(GetFormListRsp rsp) {
		Log.i("DataSet", "do sycn");
		if (rsp != null && rsp.getFormList != null) {
			// Clearing first drops sites that are absent from the new response.
			formDataSets.clear();

			for (GetForm form : (List<GetForm>) rsp.getFormList) {
				FormDataSet dataSet = null;
				if (formDataSets.containsKey(form.siteCode) == true) {
					dataSet = (FormDataSet) formDataSets.get(form.siteCode);
				} else {
					dataSet = new FormDataSet();
					formDataSets.put(form.siteCode, dataSet);
				}
				dataSet.addForms(form);
			}
			// HashMap key order is unspecified, so the array is sorted next to give a stable
			// order.
			siteCodes = (String[]) formDataSets.keySet().toArray(new String[0]);
			formDataSets.keySet().toArray(new String[0]);
			Comparator siteComparator = new ChineseComparator(this);
			Arrays.sort(siteCodes, siteComparator);
			// Runs after sorting, so "Local" ends up first whatever its collation position.
			moveLocalToFront();
			// Adapters are told only after siteCodes matches the new map, so indexes read back are
			// consistent.
			notifyAdapters();
		}
	}

	/**
	 * Removes the first Form with the given formNo from the kind's list in place; the kind stays
	 * listed even if its list becomes empty. Adapters are notified only when a form was removed.
	 */
	public final void removeForm(String siteCode, String type, int formNo) {
		boolean found = false;
		FormDataSet dataSet = null;
		FormType formType;
		FormEntry info = null;

		if (formDataSets.containsKey(siteCode) == true) {
			dataSet = (FormDataSet) formDataSets.get(siteCode);
			info = (FormEntry) dataSet.entries.get(type);
			if (info != null) {
				found = false;
				formType = info.formType;
				List list = formType.formList;
				for (int i = 0; i < list.size(); i++) {
					if (((Form) list.get(i)).formNo == formNo) {
						list.remove(i);
						found = true;
						break;
					}
				}
			} else {
				found = false;
			}

			if (found == true) {
				notifyAdapters();
			}
		}
	}

	/**
	 * Returns the internal array itself, so changes made by a caller alter the site order.
	 */
	public final String[] getSiteCodes() {
		return siteCodes;
	}

	/**
	 * The sum is the number of kind indexes that getFormTypeAt and getFormCountAt accept.
	 */
	public final int getFormKindTotal() {
		int cnt = 0;
		FormDataSet dataSet = null;
		Iterator iter = formDataSets.values().iterator();
		while (iter.hasNext() == true) {
			dataSet = (FormDataSet) iter.next();
			cnt += dataSet.formKinds.length;
		}
		return cnt;
	}

	public final Form getForm(String siteCode, String formKind, int formIndex) {
		FormDataSet dataSet = null;
		if (formDataSets.containsKey(siteCode) == false)
			return null;
		dataSet = (FormDataSet) formDataSets.get(siteCode);
		return dataSet.getForm(formKind, formIndex);
	}

	/**
	 * Maps a flat kind index to a site, then to that site's kind name by local position; null when
	 * out of range.
	 */
	public final FormType getFormTypeAt(int index) {
		FormDataSetInfo info = findSiteInfoByKindIndex(index);
		FormType result = null;

		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			int newIndex = index - info.offset;
			if (newIndex < dataSet.entries.size()) {
				result = ((FormEntry) dataSet.entries.get(dataSet.getFormKindAt(newIndex))).formType;
			}
		}
		return result;
	}

	/**
	 * Returns the FormType of the given form kind of a site, or null.
	 * 
	 * @param siteCode
	 * @param formKind
	 * @return
	 */
	public final FormType getFormType(String siteCode, String formKind) {
		if (formDataSets.containsKey(siteCode) == false)
			return null;
		return ((FormDataSet) formDataSets.get(siteCode)).getFormType(formKind);
	}

	/**
	 * Stops invalidating the given adapter on data changes.
	 */
	public final void unregisterAdapter(BaseAdapter adapter) {
		if (adapters.contains(adapter) == true) {
			adapters.remove(adapter);
		}
	}

	/**
	 * Total number of forms over all sites.
	 * 
	 * @return
	 */
	public final int getFormTotal() {
		int cnt = 0;
		FormDataSet dataSet = null;

		Iterator iter = formDataSets.values().iterator();
		while (iter.hasNext() == true) {
			dataSet = (FormDataSet) iter.next();
			cnt += dataSet.getFormCount();
		}
		return cnt;

	}

	/**
	 * After finding the site, it walks that site's kinds in formKinds order to find the one whose
	 * form range holds the local index. For example, with site offset 10 and kinds holding 2 and 4
	 * forms, index 13 becomes local 3, which falls in the second kind.
	 */
	public final FormType getFormTypeByFormIndex(int formIndex) {
		FormDataSetInfo info = findSiteInfoByFormIndex(formIndex);
		FormType result = null;
		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			int newIndex = formIndex - info.offset;
			String formName = null;
			int acc = 0;

			String[] kinds = dataSet.formKinds;
			for (int i = 0; i < kinds.length; i++) {
				int count = dataSet.getFormCountOfKind(kinds[i]);
				if (newIndex >= acc && newIndex < acc + count) {
					formName = kinds[i];
					result = dataSet.getFormType(formName);
					break;
				}
				acc += count;
			}
		}
		return result;
	}

	/**
	 * Returns the service URL stored for the given form kind of a site.
	 * 
	 * @param siteCode
	 * @param name
	 * @return
	 */
	public final String getServiceUrl(String siteCode, String name) {
		FormDataSet dataSet = null;
		String serviceUrl = null;
		FormEntry info = null;
		if (formDataSets.containsKey(siteCode) == true) {
			dataSet = (FormDataSet) formDataSets.get(siteCode);
			if (dataSet.entries.containsKey(name) == true) {
				info = (FormEntry) dataSet.entries.get(name);
				serviceUrl = info.serviceUrl;
			}
		}
		return serviceUrl;
	}

	public final String getSiteCodeAt(int index) {
		FormDataSetInfo info = findSiteInfoByKindIndex(index);
		// findSiteInfoByKindIndex always returns an object, so an out-of-range index gives a null
		// site code.
		return info != null ? info.siteCode : "";
	}

	/**
	 * Returns the mobile URL stored for the given form kind of a site.
	 * 
	 * @param siteCode
	 * @param name
	 * @return
	 */
	public final String getMobileUrl(String siteCode, String name) {
		FormDataSet dataSet = null;
		FormEntry info = null;
		String mobileUrl = null;

		if (formDataSets.containsKey(siteCode) == true) {
			dataSet = (FormDataSet) formDataSets.get(siteCode);
			if (dataSet.entries.containsKey(name) == true) {
				info = (FormEntry) dataSet.entries.get(name);
				mobileUrl = info.mobileUrl;
			}
		}
		return mobileUrl;
	}

	/**
	 * All form kinds of all sites, in site order.
	 * 
	 * @return
	 */
	public final String[] getAllFormKinds() {
		List mlist = new ArrayList();
		String[] kinds = null;
		for (int i = 0; i < siteCodes.length; i++) {
			kinds = ((FormDataSet) formDataSets.get(siteCodes[i])).formKinds;
			mlist.addAll(Arrays.asList(kinds));
		}
		return (String[]) mlist.toArray(new String[0]);
	}

	/**
	 * siteVersion of the site info found for the given form kind index; that
	 * field is never assigned, so this yields null.
	 * 
	 * @param index
	 * @return
	 */
	public final String getSiteVersionAt(int index) {
		FormDataSetInfo info = findSiteInfoByKindIndex(index);
		return info != null ? info.siteVersion : "";
	}

	public final String getSiteVersion(String siteCode, String name) {
		FormDataSet dataSet = null;
		FormEntry info = null;
		String version = null;

		if (formDataSets.containsKey(siteCode) == true) {
			dataSet = (FormDataSet) formDataSets.get(siteCode);
			if (dataSet.entries.containsKey(name) == true) {
				info = (FormEntry) dataSet.entries.get(name);
				version = info.siteVersion;
			}
		}
		return version;
	}

	public final String getSiteCodeByFormIndex(int index) {
		FormDataSetInfo info = findSiteInfoByFormIndex(index);
		// A null data set means the form index matched no site.
		if (info.formDataSet != null)
			return info.siteCode;
		else {
			return null;
		}
	}

	public final String getServiceUrlAt(int formIndex) {
		FormDataSetInfo info = findSiteInfoByFormIndex(formIndex);
		String serviceUrl = null;
		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			// The URL comes from the kind's FormEntry, which holds the URL of the GetForm that
			// first introduced that kind.
			FormDataSet.FormKindInfo kindInfo = dataSet.getFormKindInfo(formIndex
					- info.offset);
			if (kindInfo.formKind != null) {
				FormEntry entry = (FormEntry) dataSet.entries
						.get(kindInfo.formKind);
				serviceUrl = entry.serviceUrl;
			}
		}
		return serviceUrl;
	}

	public final String getMobileUrlAt(int formIndex) {
		FormDataSetInfo info = findSiteInfoByFormIndex(formIndex);
		String mobileUrl = null;
		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			// Resolved the same way as getServiceUrlAt, but reads the mobile URL.
			FormDataSet.FormKindInfo kindInfo = dataSet.getFormKindInfo(formIndex
					- info.offset);
			if (kindInfo.formKind != null) {
				FormEntry entry = (FormEntry) dataSet.entries
						.get(kindInfo.formKind);
				mobileUrl = entry.mobileUrl;
			}
		}

		return mobileUrl;
	}

	public final String getSiteVersionForForm(int formIndex) {
		FormDataSetInfo info = findSiteInfoByFormIndex(formIndex);
		String siteVersion = null;
		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			// Resolved the same way as getServiceUrlAt, but reads the entry's siteVersion.
			FormDataSet.FormKindInfo kindInfo = dataSet.getFormKindInfo(formIndex
					- info.offset);
			if (kindInfo.formKind != null) {
				FormEntry entry = (FormEntry) dataSet.entries
						.get(kindInfo.formKind);
				siteVersion = entry.siteVersion;
			}
		}
		return siteVersion;
	}

	public final Form getFormAt(int formIndex) {
		FormDataSetInfo info = findSiteInfoByFormIndex(formIndex);
		Form form = null;

		if (info.formDataSet != null) {
			FormDataSet dataSet = info.formDataSet;
			int newIndex = formIndex - info.offset;
			FormDataSet.FormKindInfo kindInfo = dataSet.getFormKindInfo(newIndex);
			if (kindInfo.formKind != null) {
				// Two offsets are removed in turn: the site offset, then the kind offset within
				// the site. With site offset 10 and kind offset 2, form index 13 becomes position
				// 1 in that kind's list.
				form = dataSet.getForm(kindInfo.formKind, newIndex
						- kindInfo.offset);
			}
		}
		return form;
	}

	/**
	 * Result of a flat-index lookup: the site, its data set and the flat index of the site's first
	 * element. Site and data set are null when nothing matched.
	 */
	static final class FormDataSetInfo {
		public String siteCode;
		public int offset;
		public FormDataSet formDataSet;
		public String siteVersion;

		FormDataSetInfo(DataSet ds, String siteCode, FormDataSet formDataSet,
				int offset) {
			this.siteCode = siteCode;
			this.formDataSet = formDataSet;
			this.offset = offset;
		}
	}
}
