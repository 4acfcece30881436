package com.elnolia.wd.common.bean;

/**
 * The app list the config carries; this version fills in no entries.
 */
public class AppListBean extends BaseBean {
}
