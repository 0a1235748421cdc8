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
 *         &lt;element ref="{}Header"/>
 *         &lt;element ref="{}Systems"/>
 *         &lt;element ref="{}Parts"/>
 *         &lt;element ref="{}Results"/>
 *         &lt;element ref="{}PersonalAttributes"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "header", "systems", "parts", "results", "personalAttributes" })
@XmlRootElement(name = "Measurement")
public class Measurement {

    // This is the document root. Its five children are marshalled in propOrder sequence with
    // Header first, and each is marked required in the schema. Because JAXB fills these fields
    // directly, a child missing from the input leaves its field null instead of failing.
    @XmlElement(name = "Header", required = true)
    protected Header header;
    @XmlElement(name = "Systems", required = true)
    protected Systems systems;
    @XmlElement(name = "Parts", required = true)
    protected Parts parts;
    @XmlElement(name = "Results", required = true)
    protected Results results;
    // Every mapped field must be listed in propOrder, or JAXB rejects the class when the context
    // is built. A new child element must be added there at the position the schema sequence
    // expects.
    @XmlElement(name = "PersonalAttributes", required = true)
    protected PersonalAttributes personalAttributes;

    /**
     * Obtient la valeur de la propriété header.
     * 
     * @return possible object is {@link Header }
     * 
     */
    public Header getHeader() {
	// This returns null until it is set or unmarshalled, so callers walking the tree must check
	// each level.
	return header;
    }

    /**
     * Définit la valeur de la propriété header.
     * 
     * @param value
     *            allowed object is {@link Header }
     * 
     */
    public void setHeader(Header value) {
	this.header = value;
    }

    /**
     * Obtient la valeur de la propriété systems.
     * 
     * @return possible object is {@link Systems }
     * 
     */
    public Systems getSystems() {
	return systems;
    }

    /**
     * Définit la valeur de la propriété systems.
     * 
     * @param value
     *            allowed object is {@link Systems }
     * 
     */
    public void setSystems(Systems value) {
	this.systems = value;
    }

    /**
     * Obtient la valeur de la propriété parts.
     * 
     * @return possible object is {@link Parts }
     * 
     */
    public Parts getParts() {
	return parts;
    }

    /**
     * Définit la valeur de la propriété parts.
     * 
     * @param value
     *            allowed object is {@link Parts }
     * 
     */
    public void setParts(Parts value) {
	this.parts = value;
    }

    /**
     * Obtient la valeur de la propriété results.
     * 
     * @return possible object is {@link Results }
     * 
     */
    public Results getResults() {
	return results;
    }

    /**
     * Définit la valeur de la propriété results.
     * 
     * @param value
     *            allowed object is {@link Results }
     * 
     */
    public void setResults(Results value) {
	this.results = value;
    }

    /**
     * Obtient la valeur de la propriété personalAttributes.
     * 
     * @return possible object is {@link PersonalAttributes }
     * 
     */
    public PersonalAttributes getPersonalAttributes() {
	return personalAttributes;
    }

    /**
     * Définit la valeur de la propriété personalAttributes.
     * 
     * @param value
     *            allowed object is {@link PersonalAttributes }
     * 
     */
    public void setPersonalAttributes(PersonalAttributes value) {
	this.personalAttributes = value;
    }

}
