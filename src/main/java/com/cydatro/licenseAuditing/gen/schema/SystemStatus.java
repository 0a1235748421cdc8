package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java pour SystemStatus.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="SystemStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CompleteMeasured"/>
 *     &lt;enumeration value="PartlyMeasured"/>
 *     &lt;enumeration value="Removed"/>
 *     &lt;enumeration value="NotRelevant"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SystemStatus")
@XmlEnum
public enum SystemStatus {

    @XmlEnumValue("CompleteMeasured")
    COMPLETE_MEASURED("CompleteMeasured"), @XmlEnumValue("PartlyMeasured")
    PARTLY_MEASURED("PartlyMeasured"), @XmlEnumValue("Removed")
    REMOVED("Removed"), @XmlEnumValue("NotRelevant")
    NOT_RELEVANT("NotRelevant");

    private final String value;

    SystemStatus(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    public static SystemStatus fromValue(String v) {
	// This is a linear, case-sensitive scan over the four constants. Null and unknown text throw
	// IllegalArgumentException.
	for (SystemStatus c : SystemStatus.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
