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
 * Class which represents the list of {@link UserAttributes} for a given 
 * Part or a catalog Part or a given Part configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "partId",
    "userAttributes"
})
@XmlRootElement(name = "UserPerPart")
public class UserPerPart {
    
    // PartId must be a positive integer and is required in the XML; when the element is empty,
    // JAXB falls back to the default value 1.
    @XmlElement(name = "PartId", required = true, defaultValue = "1")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger partId;

    @XmlElement(name = "UserAttributes", required = true)
    protected List<UserAttributes> userAttributes;    

    /**
     * Gets the value of the partId property.
     * 
     * @return possible object is BigInteger
     */    
    public BigInteger getPartId() {
        return partId;
    }

    /**
     * Sets the value of the partId property.
     * 
     * @param value allowed object is BigInteger
     */    
    public void setPartId(BigInteger value) {
        this.partId = value;
    }

    /**
     * Gets the value of the userAttributes list.
     * 
     * @return
     *     possible object is List<UserAttributes>
     */    
    public List<UserAttributes> getUserAttributes() {
        // Created on first access so this never returns null. There is no setter: callers add
        // entries to the returned list, and those changes reach the object directly.
        if (userAttributes == null) {
            userAttributes = new ArrayList<UserAttributes>();
        }
        return userAttributes;
    }
}
