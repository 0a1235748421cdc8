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
 *         &lt;element ref="{}Date"/>
 *         &lt;element ref="{}Version"/>
 *         &lt;element ref="{}Program"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "date", "version", "program" })
@XmlRootElement(name = "Transfer")
public class Transfer {

    // Date is plain text with no format check. It uses the same global Date element name that
    // ObjectFactory.createDate declares and Part.date binds.
    @XmlElement(name = "Date", required = true)
    protected String date;
    // Version is bound to VersionValue rather than to a string, so only that type's values can be
    // represented.
    @XmlElement(name = "Version", required = true)
    protected VersionValue version;
    // Program is free text. All three children are marked required in the schema, but the setters
    // accept null, and a null field is omitted when marshalling.
    @XmlElement(name = "Program", required = true)
    protected String program;

    /**
     * Obtient la valeur de la propriété date.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDate() {
	return date;
    }

    /**
     * Définit la valeur de la propriété date.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDate(String value) {
	this.date = value;
    }

    /**
     * Obtient la valeur de la propriété version.
     * 
     * @return possible object is {@link VersionValue }
     * 
     */
    public VersionValue getVersion() {
	return version;
    }

    /**
     * Définit la valeur de la propriété version.
     * 
     * @param value
     *            allowed object is {@link VersionValue }
     * 
     */
    public void setVersion(VersionValue value) {
	this.version = value;
    }

    /**
     * Obtient la valeur de la propriété program.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProgram() {
	return program;
    }

    /**
     * Définit la valeur de la propriété program.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setProgram(String value) {
	this.program = value;
    }

}
