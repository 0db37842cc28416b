/*
 * Copies JSON into Java objects and objects back into JSON by reflecting on declared fields.
 * Reading walks a JSONObject's keys and fills the same-named field of the target. Nested objects
 * are built through the field type's no-arg constructor. Arrays are appended into the list the
 * field already holds, with the element type taken from GenericParser. Other values go through
 * castType. Writing walks the declared fields, recursing into IJsonParse values, lists and
 * ParameterMap. Each failing key or field has its exception printed and is skipped, so a partial
 * result comes back instead of an error.
 */
package com.dorbebex.common.parser;

import com.dorbebex.common.net.ParameterMap;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析工具
 * 
 */
public abstract class JsonParser {

	private JsonParser() {
	}

	/**
	 * 解析实体
	 * 
	 * @param clazz 必须具有可访问的无参构造函数
	 * @param json
	 * @return
	 */
	public static <T> T parseJson(Class<T> clazz, JSONObject json) {
		T object = null;
		try {
			object = clazz.newInstance();
			parseJson(object, json);
			return object;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached only when construction failed, so object is still null here.
		return object;
	}

	/**
	 * 解析json数组
	 * 
	 * @param objects
	 * @param genericType 泛型 {@link GenericParser#getFieldGeneric(Field)}
	 * @param json
	 */
	public static <T> void parseJson(List<T> objects, Class<?> genericType, JSONArray json) {
		try {
			// 为空
			if (json.length() == 0) {
				return;
			}
			// 取第一个数据进行解析
			Object value = json.get(0);
			if (value instanceof JSONObject) {
				for (int i = 0; i < json.length(); i++) {
					T subObject = (T) genericType.newInstance();
					parseJson(subObject, (JSONObject) json.get(i));
					objects.add(subObject);
				}
			} else {
				for (int i = 0; i < json.length(); i++) {
					// Plain values, JSONObject.NULL included, are added unconverted.
					objects.add((T) json.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析json
	 * 
	 * @param object
	 * @param json
	 */
	public static void parseJson(Object object, JSONObject json) {
		Iterator<String> iterator = json.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				Object value = json.get(key);
				// getDeclaredField sees only fields declared on the object's own class, not
				// inherited ones. A key with no such field throws NoSuchFieldException and is
				// skipped.
				Field field = object.getClass().getDeclaredField(key);
				field.setAccessible(true);
				// 类型
				if (value instanceof JSONObject) {
					Object subObject = field.getType().newInstance();
					parseJson(subObject, (JSONObject) value);
					field.set(object, subObject);
				} else if (value instanceof JSONArray) {
					// Existing list contents are kept and the array is appended to them. A null
					// list field is not replaced, so a non-empty array's contents are lost.
					List<Object> fieldObject = (List<Object>) field.get(object);
					parseJson(fieldObject, GenericParser.getFieldGeneric(field), (JSONArray) value);
				} else {
					// 简陋的类型转换
					field.set(object, castType(field.getType(), value));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * string 转化成其他类型
	 * 
	 * @param dest
	 * @param srcObject
	 * @return
	 */
	private static Object castType(Class<?> dest, Object srcObject) {
		// Converts only to String targets (JSON null stays null) and from strings to numbers; "42"
		// into an int field becomes 42. A failed parse returns the String unchanged, so the
		// following field.set throws and the key is skipped.
		if (srcObject != null && dest != null && srcObject.getClass() != dest) {
			if (dest == String.class) {
				return srcObject == JSONObject.NULL ? null : String.valueOf(srcObject);
			}
			if (srcObject instanceof String) {
				try {
					if (dest == int.class) {
						return Integer.parseInt((String) srcObject);
					} else if (dest == double.class) {
						return Double.parseDouble((String) srcObject);
					} else if (dest == float.class) {
						return Float.parseFloat((String) srcObject);
					} else if (dest == long.class) {
						return Long.parseLong((String) srcObject);
					}
				} catch (Exception e) {
				}
			}
		}
		return srcObject;
	}

	/**
	 * 转成Json数组
	 * 
	 * @param result
	 * @return
	 */
	public static JSONArray toJSONArray(List<Object> result) {
		JSONArray array = new JSONArray();
		toJSONArray(result, array);
		return array;
	}

	/**
	 * 转成json对象
	 * 
	 * @param result 对象
	 * @return
	 */
	public static JSONObject toJSONObject(Object result) {
		JSONObject jsonObject = new JSONObject();
		toJSONObject(result, jsonObject);
		return jsonObject;
	}

	/**
	 * json对象
	 * 
	 * @param object
	 * @param json
	 */
	private static void toJSONObject(Object object, JSONObject json) {
		// getDeclaredFields includes static fields, so these are written out as well.
		Field[] fields = object.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				Object value = field.get(object);
				// 跳过与自身同类型的字段
				if (object.getClass() == field.getType()) {
				} else {
					if (value instanceof IJsonParse) {
						JSONObject subJsonObject = new JSONObject();
						toJSONObject(value, subJsonObject);
						json.put(fieldName, subJsonObject);
					} else if (value instanceof List<?>) {
						JSONArray subJsonArray = new JSONArray();
						toJSONArray((List<Object>) value, subJsonArray);
						json.put(fieldName, subJsonArray);
					} else if (value instanceof ParameterMap) {
						json.put(fieldName, ((ParameterMap) value).toJson());
					} else {
						// Anything else, null included, goes to JSONObject.put. A null value
						// removes the key, so null fields are absent from the output.
						json.put(fieldName, value);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 转化为json 数组
	 * 
	 * @param objects
	 * @param jsonArray
	 */
	private static void toJSONArray(List<Object> objects, JSONArray jsonArray) {

		if (objects.size() == 0) {
			return;
		}

		// The first element decides the mode. In object mode every later element is also reflected
		// through toJSONObject, whatever its type.
		Object object = objects.get(0);
		if (object instanceof IJsonParse) {
			for (int i = 0; i < objects.size(); i++) {
				JSONObject subJson = new JSONObject();
				// The sub-object is added before it is filled. The array holds that same instance,
				// so the fields written afterwards still appear.
				jsonArray.put(subJson);
				toJSONObject(objects.get(i), subJson);
			}
		} else {
			for (int i = 0; i < objects.size(); i++) {
				jsonArray.put(objects.get(i));
			}
		}
	}

	/**
	 * 解析成json string
	 * 
	 * @param result
	 * @return
	 */
	public static String toJsonString(Object result) {
		// A List becomes JSON array text and anything else becomes object text. A null result
		// reaches getClass and throws NullPointerException.
		if (result instanceof List<?>) {
			return toJSONArray((List<Object>) result).toString();
		} else {
			return toJSONObject(result).toString();
		}
	}
}
