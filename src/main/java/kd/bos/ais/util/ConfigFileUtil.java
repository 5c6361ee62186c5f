/*
 * Collects the non-blank lines of every classpath resource with a given name into one list,
 * reading each resource as UTF-8. loadFile resolves all matching URLs through this class's own
 * loader, or through the system loader when that is null. It passes each URL to parseUrl, which
 * appends to the shared list in enumeration order. Failures are logged as warnings and never
 * thrown, so the caller gets whatever lines were gathered before the failure.
 */
package kd.bos.ais.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ConfigFileUtil {

    private static Log log = LogFactory.getLog(ConfigFileUtil.class);

    /**
     * Duplicate lines from different resources are all kept, so two jars carrying the same file
     * contribute both copies.
     */
    public static List<String> loadFile(String fileName) {
        List<String> lines = new ArrayList<>();
        try {
            ClassLoader classLoader = findClassLoader();
            Enumeration<URL> urls;
            if (classLoader != null) {
                urls = classLoader.getResources(fileName);
            } else {
                urls = ClassLoader.getSystemResources(fileName);
            }
            if (urls == null)
                return lines;
            while (urls.hasMoreElements()) {
                parseUrl(lines, urls.nextElement());
            }
        } catch (Exception exception) {
            log.warn("Exception when load  file: " + fileName + ").", exception);
        }
        return lines;
    }

    private static void parseUrl(List<String> lines, URL url) {
        log.info("load ais entity config from " + url);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "utf-8"))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line holding '#' at any position is dropped whole, so "a # b" contributes
                // nothing rather than "a".
                if (line.indexOf('#') >= 0) {
                    continue;
                }
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (Exception ex) {
            log.warn("Exception when load file: " + url + ") in " + url, ex);
        }
    }

    private static ClassLoader findClassLoader() {
        return ConfigFileUtil.class.getClassLoader();
    }
}
