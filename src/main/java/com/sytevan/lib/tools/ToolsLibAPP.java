/*
 * Holds process-wide static state: the Application passed to init and an optional bridge that
 * supplies the Glide cache path. Call init before get or isApkInDebug; until then get returns
 * null, and isApkInDebug catches the resulting exception and reports false.
 */
package com.sytevan.lib.tools;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * APP使用的工具
 */
public class ToolsLibAPP {


	private static Application application;
	private static IToolBridgeInterface iToolBridgeInterface;

    /**
     * 初始化工具类
     * @param application 全局应用
     */
    public static final void init(Application application) {
    	ToolsLibAPP.application = application;
    }

	/**
	 * 设置工具接口
	 */
	public static void setToolBridgeInterface(IToolBridgeInterface iToolBridgeInterface) {
		ToolsLibAPP.iToolBridgeInterface = iToolBridgeInterface;
	}

	/**
	 * 获取全局唯一的应用对象
	 */
    public static Application get() {
        return application;
    }


	/**
	 * 当前的Apk是否处于debug状态
	 */
	public static boolean isApkInDebug()
	{
		try
		{
			int flags = get().getApplicationInfo().flags;
			return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e)
		{
        }
        return false;
    }

	/**
	 * 获取Glide缓存目录路径
	 */
	public static String getGlideCacheDirPath() {
		// With no bridge registered, callers get null instead of a path, so they must handle that
		// case.
		if (null != iToolBridgeInterface) {
			return  iToolBridgeInterface.getGlideDirPath();
		}

		return null;
	}

	public interface IToolBridgeInterface{
		String getGlideDirPath();
	}
}
