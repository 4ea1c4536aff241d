/*
 * Callback that receives the contacts loaded from the address book as data beans.
 */
package com.norrator.teacher.callback;

import com.norrator.teacher.entity.ContactEntity;

import java.util.ArrayList;

public interface ContactListListener {
    /**返回获取得到的通讯录联系人对象*/
    void onContactsLoaded(ArrayList<ContactEntity.DataBean> dataBeanList);
}
