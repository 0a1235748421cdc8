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
 *         &lt;element ref="{}SystemNo"/>
 *         &lt;element ref="{}InstallationNo"/>
 *         &lt;element ref="{}HardwareKey"/>
 *         &lt;element ref="{}Release"/>
 *         &lt;element ref="{}Type"/>
 *         &lt;element ref="{}Database" minOccurs="0"/>
 *         &lt;element ref="{}Status"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "systemNo", "installationNo", "hardwareKey", "release", "type", "database", "status" })
@XmlRootElement(name = "System")
public class System {

    // This class's simple name shadows java.lang.System for all code in this package. A call such
    // as System.out there will not compile unless java.lang.System is written in full.
    @XmlElement(name = "SystemNo", required = true)
    protected String systemNo;
    // InstallationNo and HardwareKey are plain strings, and no format is checked.
    @XmlElement(name = "InstallationNo", required = true)
    protected String installationNo;
    @XmlElement(name = "HardwareKey", required = true)
    protected String hardwareKey;
    // Release is declared positiveInteger in the schema, but the BigInteger field accepts zero,
    // negatives and null.
    @XmlElement(name = "Release", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger release;
    // Type reuses ProductiveValue, so the only value it can hold is PRODUCTIVE, or null.
    @XmlElement(name = "Type", required = true)
    protected ProductiveValue type;
    // Database is the only optional child, and a null value is left out when marshalling.
    @XmlElement(name = "Database")
    protected String database;
    // Status is the one enum here with several values. propOrder places it last, after Database,
    // to match the schema sequence.
    @XmlElement(name = "Status", required = true)
    protected SystemStatus status;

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
     * Obtient la valeur de la propriété installationNo.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInstallationNo() {
	return installationNo;
    }

    /**
     * Définit la valeur de la propriété installationNo.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setInstallationNo(String value) {
	this.installationNo = value;
    }

    /**
     * Obtient la valeur de la propriété hardwareKey.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHardwareKey() {
	return hardwareKey;
    }

    /**
     * Définit la valeur de la propriété hardwareKey.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHardwareKey(String value) {
	this.hardwareKey = value;
    }

    /**
     * Obtient la valeur de la propriété release.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getRelease() {
	return release;
    }

    /**
     * Définit la valeur de la propriété release.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setRelease(BigInteger value) {
	this.release = value;
    }

    /**
     * Obtient la valeur de la propriété type.
     * 
     * @return possible object is {@link ProductiveValue }
     * 
     */
    public ProductiveValue getType() {
	return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *            allowed object is {@link ProductiveValue }
     * 
     */
    public void setType(ProductiveValue value) {
	this.type = value;
    }

    /**
     * Obtient la valeur de la propriété database.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDatabase() {
	return database;
    }

    /**
     * Définit la valeur de la propriété database.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDatabase(String value) {
	this.database = value;
    }

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return possible object is {@link SystemStatus }
     * 
     */
    public SystemStatus getStatus() {
	return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *            allowed object is {@link SystemStatus }
     * 
     */
    public void setStatus(SystemStatus value) {
	this.status = value;
    }

}
