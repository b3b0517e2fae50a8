// Stand-in for the one WeChat SDK internal class (com.tencent.a.a.a.a.g) that ShareActivity
// reflects on to drop a leaked context: a static instance V holding a map U. The served SDK lacks it.
package com.tencent.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static g V;

    private Map<String, Object> U = new HashMap<>();
}
