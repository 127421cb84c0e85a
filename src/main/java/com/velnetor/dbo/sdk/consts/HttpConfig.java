/*
 * Base address for HTTP calls; endpoint paths are relative to it.
 */
package com.velnetor.dbo.sdk.consts;

/**
 * http 请求地址
 */
public interface HttpConfig {

     String  BASE_URL="http://api-test.redpacket.example/";


}
