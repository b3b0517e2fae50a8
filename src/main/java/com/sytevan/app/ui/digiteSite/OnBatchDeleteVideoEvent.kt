/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.sytevan.app.ui.digiteSite

class OnBatchDeleteVideoEvent {
}
