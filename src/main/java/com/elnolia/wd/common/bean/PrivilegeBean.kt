package com.elnolia.wd.common.bean

/**
 * One VIP privilege on the recharge screen: its icon URL and its name.
 */
data class PrivilegeBean(var icon: String, var name: String)
