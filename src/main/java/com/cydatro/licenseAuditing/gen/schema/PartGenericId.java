package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour PartGenericId.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="PartGenericId">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PRTM0000000000"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PartGenericId")
@XmlEnum
public enum PartGenericId {

    @XmlEnumValue("PRTM0000000000")
    PRTM_0000000000("PRTM0000000000");
    private final String value;

    PartGenericId(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    public static PartGenericId fromValue(String v) {
	// The match is on the XML text, not the constant name, and is case-sensitive. Null or any
	// other string falls through to the exception, which carries the rejected value as its
	// message.
	for (PartGenericId c : PartGenericId.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
