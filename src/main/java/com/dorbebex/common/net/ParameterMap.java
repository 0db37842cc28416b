/*
 * Collects request parameters by name and turns them into a JSON object.
 */
package com.dorbebex.common.net;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求参数: name to value
 */
public class ParameterMap extends HashMap<String, Object> {

	public JSONObject toJson() {
		return new JSONObject(this);
	}
}
