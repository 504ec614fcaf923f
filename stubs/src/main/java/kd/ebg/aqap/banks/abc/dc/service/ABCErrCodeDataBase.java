// Stands in for the host platform: the error-code table of the bank's other plug-in, read from
// ABCErrCodeDataBase.properties.
package kd.ebg.aqap.banks.abc.dc.service;

import java.util.Properties;

import kd.ebg.egf.common.constant.PropertiesConstants;

public class ABCErrCodeDataBase {
    private static final Properties codes = PropertiesConstants.load(ABCErrCodeDataBase.class);

    public static String getValue(String code) {
        return codes.getProperty(String.valueOf(code), "Unknown bank response code " + code);
    }
}
