/*
 * Picks a contact from the system address book and hands it to a caller-supplied callback. The
 * static readContacts launcher stores the callback in a shared map under a time-based key and
 * passes that key to the activity as an extra. The activity asks for the contacts permission,
 * opens the picker, reads the chosen contact's name, id and first phone number, and passes the
 * result to the stored callback before closing. onDestroy drops the map entry unless the activity
 * is only being recreated.
 */
package com.sytevan.app.js

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract

import com.sytevan.app.tools.define.PermissionGroupDefine
import com.sytevan.lib.base.BaseActivity
import com.sytevan.lib.tools.permission.PermissionsUtil
import com.sytevan.lib.tools.util.KLog

class ReadContactsActivity: BaseActivity() {

    /**
     * Set in onCreate from the extra, then used in onActivityResult to find the callback and in
     * onDestroy to remove it.
     */
    lateinit var key: String

    companion object {

        /**
         * Shared by every instance; two launches in the same millisecond get the same key, so the
         * second callback replaces the first.
         */
        val hashMap: HashMap<String, OnReadContactsCallBack> = HashMap(2)

        @JvmStatic
        fun readContacts(context: Context, callBack: OnReadContactsCallBack) {
            val key = System.currentTimeMillis().toString()
            val intent = Intent(context, ReadContactsActivity::class.java)
            intent.putExtra("Key", key)
            // Stored before the activity starts, so the entry exists when the result comes back.
            hashMap[key] = callBack
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the activity was started without the extra that readContacts puts in.
        key = intent.getStringExtra("Key")!!
        // Recreated while the picker is open: its result comes back to this instance.
        if (savedInstanceState != null) return
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_CONTACTS,
            object : PermissionsUtil.OnPermissionCallback {
                override fun onSuccess(permission: Array<String>?) {

                    val intent = Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    )
                    // Request code 1 is the one onActivityResult handles; any other code is
                    // ignored and the activity stays open.
                    startActivityForResult(
                        intent,
                        1
                    ) // 打开系统通讯录页面选择联系人
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                var contactsEntity: ContactsEntity? = null
                // When the picker returns no data, the callback receives null.
                if (data != null) {
                    val uri = data.data // 取得联系人返回的内容
                    val cursor = contentResolver
                        .query(uri!!, null, null, null, null) // 查询刚刚返回的联系人
                    // An empty cursor leaves the entity null.
                    if (cursor!!.moveToFirst()) { // 取得联系人名字
                        contactsEntity = ContactsEntity()
                        contactsEntity.name = cursor.getString(cursor.getColumnIndex("display_name"))
                        contactsEntity.id = cursor.getString(cursor.getColumnIndex("_id"))


                        // 取得电话信息
                        val phone = contentResolver
                            .query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                "contact_id=?",
                                arrayOf(contactsEntity.id ?: ""),
                                null
                            )
                        // Only the first phone row is used; a contact without a number keeps
                        // phoneNumber as an empty string.
                        if (phone!!.moveToNext()) {
                            var phoneStr = phone.getString(phone.getColumnIndex("data1"))
                            // Strips dashes and spaces, so "12-34 56" becomes "123456".
                            phoneStr = if (phoneStr.isNotEmpty()) {
                                phoneStr.replace("-", "").replace(" ", "")
                            } else {
                                ""
                            }
                            contactsEntity.phoneNumber = phoneStr
                        }

                        KLog.d(contactsEntity.name + ", " + contactsEntity.phoneNumber)
                        phone.close()
                    }
                    cursor.close()
                }
                // A callback missing from the map is skipped silently.
                hashMap[key]?.readContactResult(contactsEntity)
                // Closes the activity once the result has been delivered.
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback so the static map stops holding it, except across a configuration change.
        if (!isChangingConfigurations) hashMap.remove(key)
    }
}
