/*
 * Keeps two process-wide name-to-path tables in static maps behind a single instance created when
 * the class loads. putLocalResource stores a file path under a generated time-based name that
 * keeps the original extension and returns that name for later lookup. putLocalAssetFile stores a
 * path under a name the caller chooses. Lookups return null for unknown names.
 */
package com.sytevan.app.js.core;

import com.sytevan.app.js.util.JsAppUtil;
import com.sytevan.lib.tools.util.KLog;

import java.util.HashMap;

/**
 * 本地资源用户拍摄的资源存入本地
 */
public class LocalResSingleton {
  //本地资源对应路径
  private final static HashMap<String, String> localResourceMap = new HashMap<>();
  //assets文件对应路径
  private final static HashMap<String, String> localAssetFileMap = new HashMap<>();
  private final static LocalResSingleton localResSingleton = new LocalResSingleton();

  public static LocalResSingleton get() {
    return localResSingleton;
  }

  private LocalResSingleton() {
  }

  public String putLocalResource(String path) {
    String timeFileName = "";
    // The extension is the text after the last dot in the whole path, so /a/b.photo.jpg gives jpg
    // and the key is the time-based name plus ".jpg". A dot in a directory name also counts:
    // /a.b/c gives "b/c". A path with no dot stores nothing and returns "".
    String[] array = path.split("\\.");
    if (array.length >= 2) {
      timeFileName = JsAppUtil.getTimeFileName().append(".").append(array[array.length - 1]).toString();
      localResourceMap.put(timeFileName, path);
    } else {
      KLog.e("本地文件无法判断类型");
    }
    return timeFileName;
  }

  public String getLocalResource(String path) {
    return localResourceMap.get(path);
  }

  public void putLocalAssetFile(String fileName, String path) {
    localAssetFileMap.put(fileName, path);
  }

  public String getLocalAssetFile(String localId) {
    return localAssetFileMap.get(localId);
  }
}
