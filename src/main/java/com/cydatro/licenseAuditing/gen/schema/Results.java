package com.cydatro.licenseAuditing.gen.schema;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}PartResults" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "partResults" })
@XmlRootElement(name = "Results")
public class Results {

    // The PartResults entries are kept in document order. There is no setter, so JAXB fills the
    // list through the field, and callers fill it through getPartResults(). The schema requires at
    // least one entry, but an empty list is accepted.
    @XmlElement(name = "PartResults", required = true)
    protected List<PartResults> partResults;

    /**
     * Gets the value of the partResults property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the partResults property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPartResults().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PartResults }
     * 
     * 
     */
    public List<PartResults> getPartResults() {
	// The list is allocated on first access, so the getter never returns null.
	if (partResults == null) {
	    partResults = new ArrayList<PartResults>();
	}
	return this.partResults;
    }

}
