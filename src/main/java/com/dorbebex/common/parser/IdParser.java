/*
 * Maps ids from a given R class to ids found by name at runtime through Resources.getIdentifier,
 * and fetches their values. The constructor reflects over the R class's nested classes and records
 * each int field as a node, keyed by the R class name plus the field's id. id(int) finds the node,
 * resolves its name and type through the static id(...), and caches the result per instance; the
 * static lookup keeps its own shared cache keyed by package, type and name. get(int) uses the
 * node's type to pick which Resources getter to call.
 */
package com.dorbebex.common.parser;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 资源ID解析器
 * 
 */
public class IdParser {

	static final class AttrNode {
		/**
		 * 资源名
		 */
		String name;
		/**
		 * 资源类型
		 */
		String defType;
		/**
		 * 原始资源id
		 */
		int originId;
		/**
		 * R类的全名
		 * */
		String rClassName;
		/**
		 * 键
		 */
		private String key;

		private AttrNode(String rClassName, String name, String defType, int originId) {

			this.name = name;
			this.defType = defType;
			this.originId = originId;
			this.rClassName = rClassName;

			// Example: an R class named a.b.R with a field holding 5 gives the key "a.b.R_5", the
			// same form that id(int) and getNode build.
			this.key = rClassName + "_" + originId;
		}
	}

	private static HashMap<String, Integer> idTypeCache = new HashMap<String, Integer>();
	private Context mContext;
	private Class<?> rClass;
	private HashMap<String, AttrNode> mAttrNodes = new HashMap<String, IdParser.AttrNode>();
	private String mPackageName;
	private HashMap<String, Integer> idCache = new HashMap<String, Integer>();

	public IdParser(Context context, Class<?> rclass) {

		mContext = context;
		mPackageName = context.getPackageName();
		rClass = rclass;
		genFields(rClass);
	}

	public static int id(Context context, String name, String defType) {

		return id(context, name, defType, context.getPackageName());
	}

	/**
	 * 字段
	 * 
	 * @param rClassz
	 */
	private void genFields(Class<?> rClassz) {

		Class<?>[] innerClazz = rClassz.getDeclaredClasses();
		for (Class<?> t : innerClazz) {
			String name = t.getSimpleName();
			// For a nested class such as R.string the simple name is already "string", and it
			// becomes the resource type. A name containing "R$" has its first two characters
			// dropped.
			if (name.contains("R$")) {
				name = name.substring(2);
			}
			Field[] fs = t.getDeclaredFields();
			for (Field f : fs) {
				// 只处理int
				if (f.getType() == int.class) {
					f.setAccessible(true);
					try {
						Integer originId = (Integer) f.get(t);
						AttrNode node = new AttrNode(rClassz.getName(), f.getName(), name, originId);
						mAttrNodes.put(node.key, node);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public synchronized int id(int originId) {

		String key = rClass.getName() + "_" + originId;

		Integer value = idCache.get(key);

		// An id that matches no recorded field leaves value null, and unboxing it on return throws
		// NullPointerException.
		if (value == null) {

			AttrNode node = mAttrNodes.get(key);

			if (node != null) {
				value = id(mContext, node.name, node.defType, mPackageName);
				idCache.put(key, value);
			}
		}

		return value;
	}

	private AttrNode getNode(int originId) {

		String key = rClass.getName() + "_" + originId;
		return mAttrNodes.get(key);
	}

	/**
	 * 获取资源id @see getResources().getIdentifier(name,defType,packageName)
	 * @param context
	 * @param name
	 * @param defType
	 * @param packageName
	 * @return
	 */
	public static int id(Context context, String name, String defType, String packageName) {

		Resources resources = context.getResources();

		String key = packageName + "_" + defType + "_" + name;

		Integer cache = idTypeCache.get(key);

		// The cache is static, so it is shared by every instance and every Context. An example key
		// is "com.app_string_title".
		if (cache != null) {
			return cache;
		}

		int id = resources.getIdentifier(name, defType, packageName);
		// getIdentifier returns 0 when nothing matches, so a missing resource throws here, and the
		// failure is never cached.
		if (id <= 0) {
			throw new RuntimeException("获取资源ID失败:(packageName=" + packageName + " type=" + defType + " name=" + name);
		}

		idTypeCache.put(key, id);

		return id;
	}

	/**
	 * 获取资源
	 * 
	 * @param originId
	 * @return
	 */
	public <T> T get(int originId) {
		// 资源ID
		int id = id(originId);
		AttrNode node = getNode(originId);
		// 资源类型
		Resources resource = mContext.getResources();
		String defType = node.defType;
		Object value;

		// "raw" returns an InputStream that the caller has to close. "mipmap" and any unlisted
		// type return the resolved int id itself.
		if ("string".equals(defType)) {
			value = resource.getString(id);
		} else if ("color".equals(defType)) {
			value = resource.getColor(id);
		} else if ("drawable".equals(defType)) {
			value = resource.getDrawable(id);
		} else if ("dimen".equals(defType)) {
			value = resource.getDimension(id);
		} else if ("raw".equals(defType)) {//raw文件 输入流
			value = resource.openRawResource(id);
		} else if ("mipmap".equals(defType)) {
			value = id;
		} else {
			value = id;
		}
		return (T) value;
	}
}
