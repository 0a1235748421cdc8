package com.cydatro.licenseAuditing.gen.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A collection of UserPerPart.
 * 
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
 *         &lt;element ref="{}UserPerPart" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "userPerPart" })
@XmlRootElement(name = "PersonalAttributes")
public class PersonalAttributes {

    // There is no setter. JAXB fills the list through the field, and callers fill it through
    // getUserPerPart(). The schema requires at least one UserPerPart, but an empty list is not
    // rejected here.
    @XmlElement(name = "UserPerPart", required = true)
    protected List<UserPerPart> userPerPart;

    /**
     * Gets the value of the userPerPart property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the userPerPart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUserPerPart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link UserPerPart
     * }
     * 
     * 
     */
    public List<UserPerPart> getUserPerPart() {
	// The list is created on first access, so this getter never returns null. A document without
	// UserPerPart elements can leave the field null until then.
	if (userPerPart == null) {
	    userPerPart = new ArrayList<UserPerPart>();
	}
	return this.userPerPart;
    }

}
