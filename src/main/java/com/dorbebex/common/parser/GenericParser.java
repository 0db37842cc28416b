package com.dorbebex.common.parser;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * 泛型解析
 * 
 */
public class GenericParser {

	/**
	 * The element class X of a field declared List&lt;X&gt;.
	 */
	public static Class<?> getFieldGeneric(Field field) {
		ParameterizedType type = (ParameterizedType) field.getGenericType();
		return (Class<?>) type.getActualTypeArguments()[0];
	}
}
