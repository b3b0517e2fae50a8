// Host part under Robolectric: a shadow of dalvik.system.DexFile, which on a device opens the
// app's dex files. Robolectric runs the app from class directories and has no dex, so a "dex" here
// lists the classes of the app's class directory: the class path root that holds the app's R class
// (target/classes), found through the class loader. Registered for every test in
// src/test/resources/robolectric.properties (shadows=).
package com.sytevan.host;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(appClassNames());
    }

    private static synchronized List<String> appClassNames() {
        if (classNames == null) {
            classNames = listClasses(appClassRoot());
        }
        return classNames;
    }

    /** The class path directory holding <package>/R.class of the app under test. */
    private static Path appClassRoot() {
        String packagePath = RuntimeEnvironment.getApplication().getPackageName().replace('.', '/');
        String rClass = packagePath + "/R.class";
        URL url = ShadowDexFile.class.getClassLoader().getResource(rClass);
        if (url == null || !"file".equals(url.getProtocol())) {
            throw new IllegalStateException("no class directory holds " + rClass);
        }
        try {
            Path path = Paths.get(url.toURI());
            for (int i = rClass.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> listClasses(Path root) {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(file -> file.toString().endsWith(".class"))
                    .forEach(file -> {
                        String relative = root.relativize(file).toString();
                        names.add(relative.substring(0, relative.length() - ".class".length())
                                .replace(File.separatorChar, '.'));
                    });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Collections.sort(names);
        return names;
    }
}
