/*
 * JAXB binding of the Systems root element, which holds a sequence of System elements. With field
 * access, JAXB reads and fills the system list directly. Callers add or remove entries through the
 * live list returned by getSystem, since no setter exists.
 */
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
 *         &lt;element ref="{}System" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "system" })
@XmlRootElement(name = "Systems")
public class Systems {

    @XmlElement(name = "System", required = true)
    protected List<System> system;

    /**
     * Gets the value of the system property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the system property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link System }
     * 
     * 
     */
    public List<System> getSystem() {
	// The field stays null when unmarshalling found no System element or the object was built by
	// hand. Creating it on first read means getSystem never returns null, and later additions land
	// in the object itself.
	if (system == null) {
	    system = new ArrayList<System>();
	}
	return this.system;
    }

}
