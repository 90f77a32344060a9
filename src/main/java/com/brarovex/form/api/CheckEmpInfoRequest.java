/*
 * Turns the reply's "data" array into Employee objects holding ID, display name and department,
 * and stores them in checkEmpInfoList. When "data" is missing or null, the list is left untouched.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.CheckEmpInfoRsp;
import com.brarovex.form.entity.Employee;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckEmpInfoRequest extends HttpRequestTask {

    public CheckEmpInfoRequest(Context context, BaseRsp baseRsp, String cmd) {
        super(context, baseRsp, cmd);
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        CheckEmpInfoRsp rsp = (CheckEmpInfoRsp) this.response;
        if (jsonObject.isNull("data")) {
            return rsp;
        }
        JSONArray jsonarray = parseJSONArray(jsonObject, "data");
        if (jsonarray != null) {
            ArrayList empList = new ArrayList();
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each element must be a JSON object; the cast fails on any other value.
                Object jsonobject = jsonarray.opt(i);
                Employee datas = new Employee();
                datas.empID = parseString((JSONObject) jsonobject, "EmpID");
                datas.empShowName = parseString((JSONObject) jsonobject, "EmpShowName");
                datas.empDeptName = parseString((JSONObject) jsonobject, "EmpDeptName");
                empList.add(datas);
            }
            rsp.checkEmpInfoList = empList;
        }
        return rsp;
    }
}
