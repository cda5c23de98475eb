/*
 * Serializable page of subscription entries for one uid: a result code, a last-page flag and the
 * list of SubscribeInfo rows, exposed as public fields with bean accessors and a toString that
 * prints every field.
 */
package com.garvato.core.subscribe;

import java.io.Serializable;
import java.util.List;

public class SubcribeData implements Serializable {
    public int code;
    public boolean isLastPage;
    public long uid;
    public List<SubscribeInfo> list;

    public int getCode() {
        return code;
    }

    public List<SubscribeInfo> getList() {
        return list;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The boolean getter and the setLastPage setter follow bean naming for a property called
     * lastPage, while the field itself is named isLastPage.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setList(List<SubscribeInfo> list) {
        this.list = list;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SubcribeData{");
        sb.append("code=").append(code);
        sb.append(", isLastPage=").append(isLastPage);
        sb.append(", uid=").append(uid);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
