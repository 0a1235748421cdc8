package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ProductiveValue.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="ProductiveValue">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Productive"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ProductiveValue")
@XmlEnum
public enum ProductiveValue {

    /**
     * This is the only constant, and it is used for both Part.productive and System.type. Adding a
     * value here changes what both fields accept.
     */
    @XmlEnumValue("Productive")
    PRODUCTIVE("Productive");
    private final String value;

    ProductiveValue(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    public static ProductiveValue fromValue(String v) {
	// This is an exact, case-sensitive match on the XML text. Null and unknown strings throw
	// IllegalArgumentException.
	for (ProductiveValue c : ProductiveValue.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
