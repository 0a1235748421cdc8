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
 *         &lt;element ref="{}SAPUserId"/>
 *         &lt;element ref="{}EMail"/>
 *         &lt;element ref="{}FirstLastName"/>
 *         &lt;element ref="{}LicenseType"/>
 *         &lt;element ref="{}GuPid" minOccurs="0"/>
 *         &lt;element ref="{}Firstname" minOccurs="0"/>
 *         &lt;element ref="{}Lastname" minOccurs="0"/>
 *         &lt;element ref="{}AccountId" minOccurs="0"/>
 *         &lt;element ref="{}PhoneNumber" minOccurs="0"/>
 *         &lt;element ref="{}LoginDate" minOccurs="0"/>
 *         &lt;element ref="{}CreationDate" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sapUserId", "eMail", "firstLastName", "licenseType", "guPid", "firstname",
	"lastname", "accountId", "phoneNumber", "loginDate", "creationDate" })
@XmlRootElement(name = "UserAttributes")
public class UserAttributes {

    // Under field access, field names drive the mapping, not getter names. getSAPUserId and
    // getEMail differ in case from sapUserId and eMail, but propOrder must list the field names
    // exactly as declared. Element names such as SAPUserId and EMail are matched case-sensitively
    // on input.
    @XmlElement(name = "SAPUserId", required = true)
    protected String sapUserId;
    // EMail is plain text, and no address format is checked.
    @XmlElement(name = "EMail", required = true)
    protected String eMail;
    // FirstLastName is required, while Firstname and Lastname are optional. Nothing here keeps the
    // combined value consistent with the separate parts.
    @XmlElement(name = "FirstLastName", required = true)
    protected String firstLastName;
    // LicenseType has a single constant, CB. defaultValue "CB" applies only when the element is
    // present but empty. An unset field is still left out on marshalling, not written as CB.
    @XmlElement(name = "LicenseType", required = true, defaultValue = "CB")
    protected LicenseType licenseType;
    // The seven fields from GuPid onward are optional (minOccurs 0) and are omitted from the
    // output when null. The first four are marked required, but their setters accept null too.
    @XmlElement(name = "GuPid")
    protected String guPid;
    @XmlElement(name = "Firstname")
    protected String firstname;
    @XmlElement(name = "Lastname")
    protected String lastname;
    @XmlElement(name = "AccountId")
    protected String accountId;
    // PhoneNumber is stored as text without a format check.
    @XmlElement(name = "PhoneNumber")
    protected String phoneNumber;
    // LoginDate and CreationDate are strings. No date format is parsed or checked, and no ordering
    // between them is enforced.
    @XmlElement(name = "LoginDate")
    protected String loginDate;
    @XmlElement(name = "CreationDate")
    protected String creationDate;

    /**
     * Obtient la valeur de la propriété sapUserId.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSAPUserId() {
	return sapUserId;
    }

    /**
     * Définit la valeur de la propriété sapUserId.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSAPUserId(String value) {
	this.sapUserId = value;
    }

    /**
     * Obtient la valeur de la propriété eMail.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEMail() {
	return eMail;
    }

    /**
     * Définit la valeur de la propriété eMail.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEMail(String value) {
	this.eMail = value;
    }

    /**
     * Obtient la valeur de la propriété firstLastName.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFirstLastName() {
	return firstLastName;
    }

    /**
     * Définit la valeur de la propriété firstLastName.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFirstLastName(String value) {
	this.firstLastName = value;
    }

    /**
     * Obtient la valeur de la propriété licenseType.
     * 
     * @return possible object is {@link LicenseType }
     * 
     */
    public LicenseType getLicenseType() {
	return licenseType;
    }

    /**
     * Définit la valeur de la propriété licenseType.
     * 
     * @param value
     *            allowed object is {@link LicenseType }
     * 
     */
    public void setLicenseType(LicenseType value) {
	this.licenseType = value;
    }

    /**
     * Obtient la valeur de la propriété guPid.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGuPid() {
	return guPid;
    }

    /**
     * Définit la valeur de la propriété guPid.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGuPid(String value) {
	this.guPid = value;
    }

    /**
     * Obtient la valeur de la propriété firstname.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFirstname() {
	return firstname;
    }

    /**
     * Définit la valeur de la propriété firstname.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFirstname(String value) {
	this.firstname = value;
    }

    /**
     * Obtient la valeur de la propriété lastname.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLastname() {
	return lastname;
    }

    /**
     * Définit la valeur de la propriété lastname.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLastname(String value) {
	this.lastname = value;
    }

    /**
     * Obtient la valeur de la propriété accountId.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAccountId() {
	return accountId;
    }

    /**
     * Définit la valeur de la propriété accountId.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAccountId(String value) {
	this.accountId = value;
    }

    /**
     * Obtient la valeur de la propriété phoneNumber.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPhoneNumber() {
	return phoneNumber;
    }

    /**
     * Définit la valeur de la propriété phoneNumber.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPhoneNumber(String value) {
	this.phoneNumber = value;
    }

    /**
     * Obtient la valeur de la propriété loginDate.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLoginDate() {
	return loginDate;
    }

    /**
     * Définit la valeur de la propriété loginDate.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLoginDate(String value) {
	this.loginDate = value;
    }

    /**
     * Obtient la valeur de la propriété creationDate.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCreationDate() {
	return creationDate;
    }

    /**
     * Définit la valeur de la propriété creationDate.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCreationDate(String value) {
	this.creationDate = value;
    }

}
