/*
 * Builds a three-level tree from a form list reply. Each data entry becomes a GetForm with site
 * code, two URLs and a version. Each of its FormTypeList entries becomes a FormType with a kind
 * and a name. Each FormList entry under that becomes a Form with a number, an approve ID, a
 * quick-approve value, an applicant and a begin date. The tree is stored on the inherited
 * GetFormListRsp.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.Form;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.entity.GetForm;
import com.brarovex.form.entity.GetFormListRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormListParser extends HttpRequestTask {

	public FormListParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) {
		GetFormListRsp rsp = (GetFormListRsp)response;
		// Only this top level is guarded with isNull. The inner FormTypeList and FormList arrays
		// are checked only for a null result from parseJSONArray. When that happens, that level's
		// list is left unassigned, but the parent entry is still added.
		if (!json.isNull("data")) {
			JSONArray jarData = parseJSONArray(json, "data");
			if (jarData != null) {
				List<GetForm> getFormList = new ArrayList<GetForm>();
				for (int i=0; i<jarData.length(); i++) {
					GetForm getForm = new GetForm();
					JSONObject job = (JSONObject)jarData.opt(i);
					getForm.siteCode = parseString(job, "SiteCode");
					getForm.mobileURL = parseString(job, "MobileURL");
					getForm.serviceURL = parseString(job, "ServiceURL");
					getForm.siteVersion = parseString(job, "SiteVersion");
					JSONArray jarFormTypeList = parseJSONArray(job, "FormTypeList");
					if (jarFormTypeList != null) {
						List<FormType> formTypeList = new ArrayList<FormType>();
						for (int j=0; j<jarFormTypeList.length(); j++) {
							FormType formType = new FormType();
							JSONObject jobFormTypeList = (JSONObject)jarFormTypeList.opt(j);
							formType.formKind = parseString(jobFormTypeList, "FormKind");
							formType.formName = parseString(jobFormTypeList, "FormName");
							JSONArray jarFormList = parseJSONArray(jobFormTypeList, "FormList");
							if (jarFormList != null) {
								List<Form> formList = new ArrayList<Form>();
								for (int k=0; k<jarFormList.length(); k++) {
									Form form = new Form();
									JSONObject jobFormList = (JSONObject)jarFormList.opt(k);
									form.formNo = parseInt(jobFormList, "FormNo");
									form.formApproveID = parseString(jobFormList, "FormApproveID");
									// AllowQuickApprove is kept as a string, while FormNo is read
									// as an int.
									form.allowQuickApprove = parseString(jobFormList, "AllowQuickApprove");
									form.applyer = parseString(jobFormList, "Applyer");
									form.beginDate = parseString(jobFormList, "BeginDate");
									formList.add(form);
								}
								formType.formList = formList;
							}
							formTypeList.add(formType);
						}
						getForm.formTypeList = formTypeList;
					}
					getFormList.add(getForm);
				}
				rsp.getFormList = getFormList;
			}
		}

		return rsp;
	}
}
