/*
 * Adds one boxed Long, content, to BaseBean's fields; unset, it is null.
 */
package com.elnolia.wd.common.bean;

public class TranslateRecordBean extends BaseBean{

    private Long content;

    public Long getContent() {
        return content;
    }

    public void setContent(Long content) {
        this.content = content;
    }
}
