package com.cydatro.licenseAuditing.gen.schema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}Result" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "partId", "result" })
@XmlRootElement(name = "PartResults")
public class PartResults {

    @XmlElement(name = "PartId", required = true, defaultValue = "1")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger partId;
    @XmlElement(name = "Result", required = true)
    protected List<Result> result;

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
     * Gets the value of the result property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the result property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Result }
     * 
     * 
     */
    public List<Result> getResult() {
	if (result == null) {
	    result = new ArrayList<Result>();
	}
	return this.result;
    }

}
