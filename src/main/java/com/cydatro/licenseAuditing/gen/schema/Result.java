package com.cydatro.licenseAuditing.gen.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java pour anonymous complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}GenericId"/>
 *         &lt;element ref="{}Unit"/>
 *         &lt;element ref="{}PerStart"/>
 *         &lt;element ref="{}PerEnd"/>
 *         &lt;element ref="{}Counter"/>
 *         &lt;element ref="{}Attribute1" minOccurs="0"/>
 *         &lt;element ref="{}Attribute2" minOccurs="0"/>
 *         &lt;element ref="{}Attribute3" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "genericId", "unit", "perStart", "perEnd", "counter", "attribute1", "attribute2",
	"attribute3" })
@XmlRootElement(name = "Result")
public class Result {

    // Every field here is a String, so Counter, PerStart and PerEnd are neither parsed nor
    // validated, and nothing ensures PerStart comes before PerEnd. GenericId is free text here,
    // unlike Part.genericId, which is limited to PartGenericId. Renaming a field requires the same
    // change in propOrder, which fixes the output order.
    @XmlElement(name = "GenericId", required = true)
    protected String genericId;
    @XmlElement(name = "Unit", required = true)
    protected String unit;
    @XmlElement(name = "PerStart", required = true)
    protected String perStart;
    @XmlElement(name = "PerEnd", required = true)
    protected String perEnd;
    // Counter is kept as text, so any arithmetic over results needs parsing first. A non-numeric
    // value is accepted here.
    @XmlElement(name = "Counter", required = true)
    protected String counter;
    // Attribute1 to Attribute3 are optional (minOccurs 0), and a null field is omitted from the
    // output. The five fields above are marked required but still accept null.
    @XmlElement(name = "Attribute1")
    protected String attribute1;
    @XmlElement(name = "Attribute2")
    protected String attribute2;
    @XmlElement(name = "Attribute3")
    protected String attribute3;

    /**
     * Obtient la valeur de la propriété genericId.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGenericId() {
	return genericId;
    }

    /**
     * Définit la valeur de la propriété genericId.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGenericId(String value) {
	this.genericId = value;
    }

    /**
     * Obtient la valeur de la propriété unit.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnit() {
	return unit;
    }

    /**
     * Définit la valeur de la propriété unit.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUnit(String value) {
	this.unit = value;
    }

    /**
     * Obtient la valeur de la propriété perStart.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPerStart() {
	return perStart;
    }

    /**
     * Définit la valeur de la propriété perStart.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPerStart(String value) {
	this.perStart = value;
    }

    /**
     * Obtient la valeur de la propriété perEnd.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPerEnd() {
	return perEnd;
    }

    /**
     * Définit la valeur de la propriété perEnd.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPerEnd(String value) {
	this.perEnd = value;
    }

    /**
     * Obtient la valeur de la propriété counter.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCounter() {
	return counter;
    }

    /**
     * Définit la valeur de la propriété counter.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCounter(String value) {
	this.counter = value;
    }

    /**
     * Obtient la valeur de la propriété attribute1.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAttribute1() {
	return attribute1;
    }

    /**
     * Définit la valeur de la propriété attribute1.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAttribute1(String value) {
	this.attribute1 = value;
    }

    /**
     * Obtient la valeur de la propriété attribute2.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAttribute2() {
	return attribute2;
    }

    /**
     * Définit la valeur de la propriété attribute2.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAttribute2(String value) {
	this.attribute2 = value;
    }

    /**
     * Obtient la valeur de la propriété attribute3.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAttribute3() {
	return attribute3;
    }

    /**
     * Définit la valeur de la propriété attribute3.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAttribute3(String value) {
	this.attribute3 = value;
    }

}
