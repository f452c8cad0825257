// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult: AMap search is a web service that cannot be reached here.
package com.amap.api.services.geocoder;

/** 正向地理编码结果：代码从不发起正向查询，只在回调签名中出现 */
public class GeocodeResult {
}
