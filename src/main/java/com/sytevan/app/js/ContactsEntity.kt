/*
 * Holds the name, phone number and id of one picked contact.
 */
package com.sytevan.app.js

class ContactsEntity {

    var name: String?= ""
    var phoneNumber: String?= ""
    var id: String?= ""
}
