package com.dortefen.cspublishlib.model;

/**
 * 发布页面关闭事件
 */
public class PublishCloseEvent {

}
