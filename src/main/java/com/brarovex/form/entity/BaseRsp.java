/*
 * Base of the response classes here, holding a shared response message string.
 */
package com.brarovex.form.entity;

public class BaseRsp {

	public String responseMsg;
}
