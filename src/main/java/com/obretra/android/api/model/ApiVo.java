package com.obretra.android.api.model;

/** Api的请求与响应对象 */
public interface ApiVo {
}
