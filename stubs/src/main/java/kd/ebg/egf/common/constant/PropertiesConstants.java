// Stands in for the host platform: its texts, read from PropertiesConstants.properties.
package kd.ebg.egf.common.constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertiesConstants {
    private static final Properties texts = load(PropertiesConstants.class);

    public static String getValue(String key) {
        return texts.getProperty(key, "");
    }

    /**
     * Reads the UTF-8 properties resource named after the class.
     */
    public static Properties load(Class<?> owner) {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(
                owner.getResourceAsStream(owner.getSimpleName() + ".properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
