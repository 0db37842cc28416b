package com.dorbebex.common.net;

/**
 * encode receives the url and header parameters as separate maps and returns one string.
 */
public interface IParamsEncode {

  /**
   * 编码参数
   * 
   * @param url
   * @param headers
   * @return
   */
  public abstract String encode(ParameterMap url, ParameterMap headers);

  /**
   * 返回编码请求头希望服务器返回的数据
   * 
   * @return
   */
  public abstract String getContentType();
}
