package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Class which represents the version of the XML grammar.
 */
@XmlType(name = "VersionValue")
@XmlEnum
public enum VersionValue {

    /**
     * String representation of the current XML grammar.
     */
    @XmlEnumValue("GXML1.0")
    GXML_1_0("GXML1.0");

    private final String value;

    VersionValue(String v) {
        value = v;
    }

    /**
     * Gets the field value.
     */    
    public String value() {
        return value;
    }

    /**
     * Gets the field value from a String representation.
     */    
    public static VersionValue fromValue(String v) {
        // The match is exact and case-sensitive on the XML string, for example "GXML1.0". Any
        // other string, including null, throws IllegalArgumentException.
        for (VersionValue c: VersionValue.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
