/*
 * Receives a contact picked from the address book, or null.
 */
package com.sytevan.app.js

interface OnReadContactsCallBack {

    fun readContactResult(entity: ContactsEntity?)
}
