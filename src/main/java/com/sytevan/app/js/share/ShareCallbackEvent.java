/*
 * Carries no data. Posting one on EventBus closes a registered ShareActivity.
 */
package com.sytevan.app.js.share;

public class ShareCallbackEvent {

	public ShareCallbackEvent() {
	}
}
