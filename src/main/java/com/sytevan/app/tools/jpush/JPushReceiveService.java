/*
 * Subclass of the JPush SDK's JCommonService that inherits all behaviour unchanged.
 */
package com.sytevan.app.tools.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushReceiveService extends JCommonService {
}
