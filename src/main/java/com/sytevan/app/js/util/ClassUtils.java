/*
 * Lists the outer class names found in the app's dex files whose names contain a given package
 * string. getSourcePaths supplies the base APK path, plus the extracted secondary dex archives
 * counted in the multidex preferences when the VM is judged not to load several dex files itself.
 * getFileNameByPackageName opens each of those paths as a DexFile and collects matching entries.
 * isVMMultidexCapable and isYunOS read system properties to pick which set of paths applies.
 */
package com.sytevan.app.js.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sytevan.lib.tools.util.KLog;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassUtils {

    private static final String KEY_DEX_NUMBER = "dex.number";
    private static final String PREFS_FILE = "multidex.version";
    private static final String EXTRACTED_SUFFIX = ".zip";
    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String SECONDARY_FOLDER_NAME = "code_cache" +
            File.separator + "secondary-dexes";

    private static final int VM_WITH_MULTIDEX_VERSION_MAJOR = 2;
    private static final int VM_WITH_MULTIDEX_VERSION_MINOR = 1;

    /**
     * Opens the preferences that hold the secondary dex count; from Honeycomb on
     * MODE_MULTI_PROCESS is added so values written by another process are read again.
     */
    private static SharedPreferences getMultiDexPreferences(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE :
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 通过指定包名，扫描包下面包含的所有的ClassName
     *
     * @param context     U know
     * @param packageName 包名
     * @return 所有class的数组
     */
    public static List<String> getFileNameByPackageName(Context context, final String packageName)
            throws PackageManager.NameNotFoundException, IOException {
        List<String> classNames = new ArrayList<>();
        for (String path : getSourcePaths(context)) {
            DexFile dexfile;
            // Extracted .zip archives go through DexFile.loadDex with an optimized output file
            // next to them (path + ".tmp"); other paths, such as the APK, are opened directly.
            if (path.endsWith(EXTRACTED_SUFFIX)) {
                dexfile = DexFile.loadDex(path, path + ".tmp", 0);
            } else {
                dexfile = new DexFile(path);
            }
            try {
                Enumeration<String> dexEntries = dexfile.entries();

                while (dexEntries.hasMoreElements()) {
                    String className = dexEntries.nextElement();
                    // Matching is a substring test, so "com.a" also matches "com.ab.X"; nested
                    // classes fold into their outer class by cutting at the first '$', e.g.
                    // "com.a.Foo$Bar$1" becomes "com.a.Foo", and repeats are skipped.
                    if (className.contains(packageName)) {
                        String[] split = className.split("\\$");
                        className = split[0];
                        KLog.d("outerClassName" + className);
                        if (!classNames.contains(className)) {
                            classNames.add(className);
                        }
                    }
                }
            } finally {
                // Closed in finally so the dex file is released even when reading its entries
                // throws.
                dexfile.close();
            }
        }
        KLog.d("Scan " + classNames.size() + " classes by packageName <" + packageName + ">");
        KLog.d("List<String>" + classNames.toString());
        return classNames;
    }

    public static List<String> getSourcePaths(Context context)
            throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir); //add the default apk path
        String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;
        // The APK path is always first. Secondary archives are added only on a VM judged not
        // multidex capable; their count comes from dex.number, default 1, which adds none. With a
        // count of 3 and base.apk the names are base.apk.classes2.zip and base.apk.classes3.zip.
        // One missing archive aborts the scan with an IOException.
        if (!isVMMultidexCapable()) {
            int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);
            File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);
            for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
                //for each dex file, ie: test.classes2.zip, test.classes3.zip...
                String fileName = extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX;
                File extractedFile = new File(dexDir, fileName);
                if (extractedFile.isFile()) {
                    sourcePaths.add(extractedFile.getAbsolutePath());
                } else {
                    throw new IOException("Missing extracted secondary dex file '" +
                            extractedFile.getPath() + "'");
                }
            }
        }
        return sourcePaths;
    }

    private static boolean isVMMultidexCapable() {
        boolean isMultidexCapable = false;
        try {
            // In the isYunOS branch the sdk property is read as an integer; any exception,
            // including a null or non-numeric value, is swallowed and leaves the result false.
            if (isYunOS()) {
                String version = System.getProperty("ro.build.version.sdk");
                if (Integer.valueOf(version) >= 21) {
                    isMultidexCapable = true;
                }
            } else {
                String vmVersionStr = System.getProperty("java.vm.version");
                if (vmVersionStr == null) return isMultidexCapable;
                // java.vm.version must look like major.minor with an optional third part; 2.1.0
                // gives major 2, minor 1 and counts as capable, while 1.6.0 does not, and an
                // unparsable value leaves false.
                Pattern vmVersionProp = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
                Matcher matcher = vmVersionProp.matcher(vmVersionStr);
                if (matcher.matches()) {
                    try {
                        int major = Integer.parseInt(matcher.group(1));
                        int minor = Integer.parseInt(matcher.group(2));
                        isMultidexCapable = major > VM_WITH_MULTIDEX_VERSION_MAJOR ||
                                major == VM_WITH_MULTIDEX_VERSION_MAJOR &&
                                        minor >= VM_WITH_MULTIDEX_VERSION_MINOR;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return isMultidexCapable;
    }


    private static boolean isYunOS() {
        try {
            String version = System.getProperty("ro.yunos.version");
            String vmName = System.getProperty("java.vm.name");
            // True when the VM name contains the given marker or the version property is
            // non-blank; any exception gives false.
            return (vmName != null && vmName.toLowerCase().contains("lemur"))
                    || (version != null && version.trim().length() > 0);
        } catch (Exception ignore) {
            return false;
        }
    }
}
