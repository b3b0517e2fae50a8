/*
 * Parses a brace-wrapped literal through JsonUtil into a plain Object, then prints it cast as a
 * list.
 */
package com.sytevan.app.tools.utils;

import com.sytevan.lib.api.JsonUtil;

import java.util.ArrayList;

public class JavaTest {
    public static void main(String args[]) {


        Object obj = JsonUtil.parseJsonToObject("{123.313,31.23242}", Object.class);
        System.out.println("obj = " + (ArrayList) obj);


    }

}
