/*
 * Stands in for the host platform's resource manager; no part of the product. It holds no
 * translations, so every text comes back as given.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    private ResManager() {
    }

    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
