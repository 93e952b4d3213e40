/*
 * Stand-in for the device's dex listing. Under Robolectric, DexFile.entries() throws (there is no
 * dex), so this shadow lists the class names on the class loader's file: URLs instead (the
 * android-all jar left out), letting ActivityCallBack.findClassImplements run unchanged.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.n7277p.stubs;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> classNames;

    /**
     * Which DexFile this is called on plays no part: every instance gets one shared list, built on
     * the first call and kept, unlike Android's DexFile, which lists only the classes of the dex
     * file it opened.
     */
    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(listClassNames());
    }

    private static synchronized List<String> listClassNames() {
        if (classNames == null) {
            classNames = new ArrayList<>();
            for (String path : classPath()) {
                File file = new File(path);
                if (file.isDirectory()) {
                    addDirectory(file, "");
                } else if (path.endsWith(".jar") && !file.getName().startsWith("android-all")) {
                    addJar(file);
                }
            }
        }
        return classNames;
    }

    private static List<String> classPath() {
        List<String> paths = new ArrayList<>();
        ClassLoader loader = ShadowDexFile.class.getClassLoader();
        for (; loader != null; loader = loader.getParent()) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    if ("file".equals(url.getProtocol())) {
                        paths.add(new File(url.getPath()).getPath());
                    }
                }
            }
        }
        if (paths.isEmpty()) {
            Collections.addAll(paths, System.getProperty("java.class.path").split(File.pathSeparator));
        }
        return paths;
    }

    private static void addDirectory(File dir, String packagePrefix) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addDirectory(file, packagePrefix + file.getName() + ".");
            } else if (file.getName().endsWith(".class")) {
                classNames.add(packagePrefix + file.getName().replace(".class", ""));
            }
        }
    }

    private static void addJar(File file) {
        try (JarFile jar = new JarFile(file)) {
            jar.stream().filter(entry -> entry.getName().endsWith(".class"))
                    .forEach(entry -> classNames.add(entry.getName().replace('/', '.').replace(".class", "")));
        } catch (IOException ignored) {
        }
    }
}
