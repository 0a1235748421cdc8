package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour PartStatus.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="PartStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Measured"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PartStatus")
@XmlEnum
public enum PartStatus {

    @XmlEnumValue("Measured")
    MEASURED("Measured");
    private final String value;

    PartStatus(String v) {
	value = v;
    }

    /**
     * value() gives the XML text "Measured", which differs from name().
     */
    public String value() {
	return value;
    }

    public static PartStatus fromValue(String v) {
	// This matches the XML text with exact case. Anything else, including null, ends in
	// IllegalArgumentException.
	for (PartStatus c : PartStatus.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
