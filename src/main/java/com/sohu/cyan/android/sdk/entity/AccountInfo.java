/*
 * Account fields returned as a response entity, which toJSONString serialises to JSON by
 * reflection.
 */
package com.sohu.cyan.android.sdk.entity;

import android.util.Log;

import com.sohu.cyan.android.sdk.http.response.CyanBaseResp;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class AccountInfo extends CyanBaseResp{
	public long user_id;
		
	public String nickname;
	
	public String img_url = "";

	public String profile_url = "";
	
	public String metadata = "";
	
	public String sign;
	
	public String isv_refer_id;
	
	/**
	 * getFields returns every public field, including public fields inherited from CyanBaseResp,
	 * and JSONObject.put drops keys whose value is null; on any exception the method logs and
	 * returns "{}".
	 */
	public String toJSONString(){
		String json = "{}";
		try {
			JSONObject jobj = new JSONObject();
			Field[] fields = this.getClass().getFields();
			for(Field field : fields){
				jobj.put(field.getName(), field.get(this));
			}
			json = jobj.toString();
		} catch (Exception e) {
			Log.e("cyan", "userinfo json error", e);
		}
		return json;
	}
}
