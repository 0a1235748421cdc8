package com.cydatro.licenseAuditing.gen.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element ref="{}PartId"/>
 *         &lt;element ref="{}GenericId"/>
 *         &lt;element ref="{}SystemNo"/>
 *         &lt;element ref="{}Name"/>
 *         &lt;element ref="{}Status"/>
 *         &lt;element ref="{}Executor"/>
 *         &lt;element ref="{}Date"/>
 *         &lt;element ref="{}Productive"/>
 *         &lt;element ref="{}MeasNo" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "partId", "genericId", "systemNo", "name", "status", "executor", "date",
	"productive", "measNo" })
@XmlRootElement(name = "Part")
public class Part {

    // BigInteger holds any size, but the schema type is positiveInteger, and setPartId accepts
    // zero, negatives and null without checking. defaultValue "1" is used only when unmarshalling
    // an empty PartId element. It is not used when the element is absent or the field is unset
    // before marshalling.
    @XmlElement(name = "PartId", required = true, defaultValue = "1")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger partId;
    // PartGenericId has a single constant, so this field holds either that constant or null. Any
    // other text in the input cannot be mapped to a constant.
    @XmlElement(name = "GenericId", required = true, defaultValue = "PRTM0000000000")
    protected PartGenericId genericId;
    @XmlElement(name = "SystemNo", required = true)
    protected String systemNo;
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Status and Productive also admit one value each, Measured and Productive. Here too,
    // defaultValue "Measured" applies only to an empty element.
    @XmlElement(name = "Status", required = true, defaultValue = "Measured")
    protected PartStatus status;
    @XmlElement(name = "Executor", required = true)
    protected String executor;
    // Date is plain text, and no format is parsed or checked here.
    @XmlElement(name = "Date", required = true)
    protected String date;
    @XmlElement(name = "Productive", required = true)
    protected ProductiveValue productive;
    // MeasNo is the only optional child (minOccurs 0), and a null value is left out when
    // marshalling. The other children are marked required, yet their setters still accept null.
    @XmlElement(name = "MeasNo")
    protected String measNo;

    /**
     * Obtient la valeur de la propriété partId.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getPartId() {
	return partId;
    }

    /**
     * Définit la valeur de la propriété partId.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setPartId(BigInteger value) {
	this.partId = value;
    }

    /**
     * Obtient la valeur de la propriété genericId.
     * 
     * @return possible object is {@link PartGenericId }
     * 
     */
    public PartGenericId getGenericId() {
	return genericId;
    }

    /**
     * Définit la valeur de la propriété genericId.
     * 
     * @param value
     *            allowed object is {@link PartGenericId }
     * 
     */
    public void setGenericId(PartGenericId value) {
	this.genericId = value;
    }

    /**
     * Obtient la valeur de la propriété systemNo.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSystemNo() {
	return systemNo;
    }

    /**
     * Définit la valeur de la propriété systemNo.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSystemNo(String value) {
	this.systemNo = value;
    }

    /**
     * Obtient la valeur de la propriété name.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
	return name;
    }

    /**
     * Définit la valeur de la propriété name.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
	this.name = value;
    }

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return possible object is {@link PartStatus }
     * 
     */
    public PartStatus getStatus() {
	return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *            allowed object is {@link PartStatus }
     * 
     */
    public void setStatus(PartStatus value) {
	this.status = value;
    }

    /**
     * Obtient la valeur de la propriété executor.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExecutor() {
	return executor;
    }

    /**
     * Définit la valeur de la propriété executor.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExecutor(String value) {
	this.executor = value;
    }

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
     * Obtient la valeur de la propriété productive.
     * 
     * @return possible object is {@link ProductiveValue }
     * 
     */
    public ProductiveValue getProductive() {
	return productive;
    }

    /**
     * Définit la valeur de la propriété productive.
     * 
     * @param value
     *            allowed object is {@link ProductiveValue }
     * 
     */
    public void setProductive(ProductiveValue value) {
	this.productive = value;
    }

    /**
     * Obtient la valeur de la propriété measNo.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMeasNo() {
	return measNo;
    }

    /**
     * Définit la valeur de la propriété measNo.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMeasNo(String value) {
	this.measNo = value;
    }

}
