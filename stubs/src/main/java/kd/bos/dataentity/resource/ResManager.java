// Stands in for the host platform: localized texts; the stand-in knows one language only.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
