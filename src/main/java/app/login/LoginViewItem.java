/*
 * Describes one custom element of the authorization page: either an XML layout with view ids
 * mapped to event keys, or a ready View under viewKey. setupAuthUi treats a layoutId of -1 as the
 * View form.
 */
package app.login;

import android.util.ArrayMap;
import android.view.View;

public class LoginViewItem {
    /**
     * 匹配到客户端点击事件所对应的key
     */
    public String viewKey;
    /**
     * xml布局的资源id
     */
    public int layoutId = -1;
    /**
     * xml布局里控件的id与客户端点击事件所对应的key
     */
    public ArrayMap<Integer, String> viewIdMap;
    /**
     * view的实例对象
     */
    public View view;
    /**
     * 自定义控制器
     */
    public boolean customInterface = false;

    /**
     * Builds only the XML form; viewKey, view and customInterface keep their defaults unless set
     * through the public fields.
     */
    public LoginViewItem(int layoutId, ArrayMap<Integer, String> viewIdMap) {
        this.layoutId = layoutId;
        this.viewIdMap = viewIdMap;
    }

    public boolean isCustomInterface() {
        return customInterface;
    }

    public String getViewKey() {
        return viewKey;
    }

    public ArrayMap<Integer, String> getViewIdMap() {
        return viewIdMap;
    }

    public View getView() {
        return view;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
