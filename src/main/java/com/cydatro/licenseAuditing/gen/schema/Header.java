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
 *         &lt;element ref="{}Transfer"/>
 *         &lt;element ref="{}Sender"/>
 *         &lt;element ref="{}Receiver"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "transfer", "sender", "receiver" })
@XmlRootElement(name = "Header")
public class Header {

    // Field access means JAXB reads and writes these fields directly and bypasses the setters, so
    // logic added to a setter will not run on unmarshalling. The propOrder entries must match
    // these field names exactly.
    @XmlElement(name = "Transfer", required = true)
    protected Transfer transfer;
    // required = true only marks Sender as mandatory in the schema. setSender(null) is still
    // accepted, and the element is then left out when marshalling.
    @XmlElement(name = "Sender", required = true)
    protected Sender sender;
    @XmlElement(name = "Receiver", required = true)
    protected Receiver receiver;

    /**
     * Obtient la valeur de la propriété transfer.
     * 
     * @return possible object is {@link Transfer }
     * 
     */
    public Transfer getTransfer() {
	return transfer;
    }

    /**
     * Définit la valeur de la propriété transfer.
     * 
     * @param value
     *            allowed object is {@link Transfer }
     * 
     */
    public void setTransfer(Transfer value) {
	this.transfer = value;
    }

    /**
     * Obtient la valeur de la propriété sender.
     * 
     * @return possible object is {@link Sender }
     * 
     */
    public Sender getSender() {
	return sender;
    }

    /**
     * Définit la valeur de la propriété sender.
     * 
     * @param value
     *            allowed object is {@link Sender }
     * 
     */
    public void setSender(Sender value) {
	this.sender = value;
    }

    /**
     * Obtient la valeur de la propriété receiver.
     * 
     * @return possible object is {@link Receiver }
     * 
     */
    public Receiver getReceiver() {
	return receiver;
    }

    /**
     * Définit la valeur de la propriété receiver.
     * 
     * @param value
     *            allowed object is {@link Receiver }
     * 
     */
    public void setReceiver(Receiver value) {
	this.receiver = value;
    }

}
