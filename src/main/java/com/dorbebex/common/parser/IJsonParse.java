package com.dorbebex.common.parser;

/**
 * 里面全部是公共属性的数据类 看解析工具 {@link JsonParser }
 */
public interface IJsonParse {

}
