/*
 * Routes calls from web pages to native module classes by reflection, keeping all state in static
 * maps shared across the process. init lists the classes in the API package and maps each class's
 * ModuleName annotation value to that class. register then caches, per module, the declared
 * methods whose parameters are exactly (WebView, String, JavaCallback, JsViewInterface).
 * callJavaMethod parses the request URL, creates a fresh module instance and invokes the cached
 * method with the decoded parameter string and a JavaCallback holding the response id. The calls
 * must come in that order: init, then register for each module, then callJavaMethod.
 */
package com.sytevan.app.js.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sytevan.app.js.exception.JsException;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.util.ClassUtils;
import com.sytevan.lib.tools.util.KLog;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 核心处理类
 */
public final class JsBridgeEngine {
  //对api包下面所有的JsApi集合
  private static List<String> jsApiPackNameList;
  //模块名对应的api类
  private static Map<String, Class<? extends JsModuleApi>> jsModuleClassMap;
  //对应类下面的方法(只有四个参数的)
  private static Map<String, Map<String, Method>> jsModuleMethodsMap = new HashMap<>();

  /**
   * 初始化
   */
  public static void init(Context context) {
    // If the scan or the mapping throws, jsModuleClassMap is set to an empty map when it is still
    // null, so a duplicate or missing ModuleName leaves no module registrable.
    try {
      //获取包下所有类名
      jsApiPackNameList = ClassUtils.getFileNameByPackageName(context,
          JsConstants.API_PACK_NAME);
      jsModuleClassMap = getModuleClassMap(jsApiPackNameList);
    } catch (Exception e) {
      e.printStackTrace();
      if (jsModuleClassMap == null) {
        jsModuleClassMap = new HashMap<>();
      }
    }

  }

  /**
   * 对方法进行注册
   */
  public static void register(String moduleName) throws JsException {
    //第一步,取出当前moduleName下的所有方法,只取有4个参数的方法
    Class<? extends JsModuleApi> clazz = jsModuleClassMap.get(moduleName);
    // An unknown module name stops registration here, before any method lookup.
    if (clazz == null) {
      throw new JsException(String.format("注册失败,Js传过来的模块名%s称有误,找不到模块", moduleName));
    }
    //如果没有注册,再注册，提高效率
    if (!jsModuleMethodsMap.containsKey(moduleName)) {
      jsModuleMethodsMap.put(moduleName, getModuleMethods(clazz));
    }
  }

  public static void callJavaMethod(WebView webView, String url,JsViewInterface jvi) throws Exception {
    Uri uri = Uri.parse(url);
    String moduleNameId = uri.getAuthority();
    // A URL without an authority is ignored without an error.
    if (TextUtils.isEmpty(moduleNameId)) {
      return;
    }
    String[] array = moduleNameId.split(":");
    if (array.length < 2) {
      throw new JsException("uri do not contain ':' ");
    }
    String moduleName = array[0];
    String responseId = array[1];
    List<String> segmentsList = uri.getPathSegments();
    String methodName = null;
    // Without a path segment, methodName stays null, and the lookup below then fails with a
    // JsException.
    if (segmentsList != null && segmentsList.size() >= 1) {
      methodName = segmentsList.get(0);
    }
    // The parameters are taken from the raw url string, not from the parsed Uri, so everything
    // after the first '?' (including any '#' fragment or further '?') stays part of param.
    array = url.split("\\?", 2);
    if (array.length < 2) {
      throw new JsException("uri do not contain '?' ");
    }
    // This single-argument URLDecoder.decode uses the platform default charset and turns '+' into
    // a space.
    String param = URLDecoder.decode(array[1]);
    KLog.debug("params:" + param);
    Class<? extends JsModuleApi> clazz = jsModuleClassMap.get(moduleName);
    Map<String, Method> methodMap = jsModuleMethodsMap.get(moduleName);
    if (clazz == null || methodMap == null) {
      throw new JsException(String.format("没有注册%s的模块", moduleName));
    }
    // A new instance is made for every call, so a module class needs an accessible no-argument
    // constructor and keeps no instance state between calls.
    JsModuleApi jsModuleApi = clazz.newInstance();
    Method method = methodMap.get(methodName);
    if (method == null) {
      throw new JsException(String.format("没有%s的方法", methodName));
    }
    // An exception thrown inside the module method reaches the caller wrapped in
    // InvocationTargetException.
    method.invoke(jsModuleApi, webView, param, new JavaCallback(responseId),jvi);
  }

  /**
   * 按ModuleName建立模块名与类的对应表
   */
  private static Map getModuleClassMap(List<String> jsApiList) throws Exception {
    Map<String, Class<? extends JsModuleApi>> map = new HashMap<>();
    for (String moduleName : jsApiList) {

      Class<? extends JsModuleApi> class1 = null;
      try {
        // Class names that fail to load are skipped; the cast is unchecked, so a loaded class is
        // mapped whether or not it implements JsModuleApi.
        class1 = (Class<? extends JsModuleApi>) Class.forName(moduleName);
      } catch (Exception e) {
        KLog.debug("class not found");
        continue;
      }

      //每个类上面都需要配置ModuleName，否则抛出异常
      ModuleName jsModule = class1.getAnnotation(ModuleName.class);
      if (jsModule == null) {
        throw new JsException(String.format("请设置%s的ModuleName", class1.getSimpleName()));
      }
      String name = jsModule.value();
      if (TextUtils.isEmpty(name)) {
        throw new JsException(String.format("%s的ModuleName的值不能为空", class1.getSimpleName()));
      }
      // A repeated ModuleName value aborts the whole scan instead of skipping the later class.
      if (map.containsKey(name)) {
        throw new JsException(String.format("%s的ModuleName的%s不能重复", class1.getSimpleName(),
            name));
      }
      map.put(name, class1);
    }
    return map;
  }

  /**
   * 获得当前类下面的所有方法只获得四个参数的方法
   */
  private static Map<String, Method> getModuleMethods(Class<? extends JsModuleApi> clazz) {
    Map<String, Method> methodsMap = new HashMap<>();
    // getDeclaredMethods covers only methods declared on the class itself, not inherited ones.
    Method[] methods = clazz.getDeclaredMethods();
    for (Method method : methods) {
      //获得方法名
      String methodName = method.getName();
      Class<?>[] typeArray = method.getParameterTypes();

      // Only these exact parameter types match, so a subtype such as JsWebView in the first
      // position does not. Java allows only one method per name with this signature, so each name
      // maps to one method.
      if (typeArray != null && typeArray.length == 4 && typeArray[0] == WebView.class &&
          typeArray[1] == String.class && typeArray[2] == JavaCallback.class
              && typeArray[3] == JsViewInterface.class) {
        methodsMap.put(methodName, method);
      }
    }
    return methodsMap;
  }

  public static List<String> getJsApiPackNameList() {
    return jsApiPackNameList;
  }

  public static Map<String, Class<? extends JsModuleApi>> getJsModuleClassMap() {
    return jsModuleClassMap;
  }

  /**
   * These getters return the live static maps, so a caller who changes them changes routing.
   */
  public static Map<String, Map<String, Method>> getJsModuleMethodsMap() {
    return jsModuleMethodsMap;
  }
}
