package com.cydatro.licenseAuditing.gen.schema;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.cydatro.licenseAuditing.gen.schema
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Name_QNAME = new QName("", "Name");
    private final static QName _Address3_QNAME = new QName("", "Address3");
    private final static QName _Address2_QNAME = new QName("", "Address2");
    private final static QName _Date_QNAME = new QName("", "Date");
    private final static QName _Address1_QNAME = new QName("", "Address1");
    private final static QName _Address4_QNAME = new QName("", "Address4");
    private final static QName _PartId_QNAME = new QName("", "PartId");
    private final static QName _Address5_QNAME = new QName("", "Address5");
    private final static QName _SystemNo_QNAME = new QName("", "SystemNo");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.cydatro.licenseAuditing.gen.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PartResults }
     * 
     */
    public PartResults createPartResults() {
	// Each create method returns a new, empty instance in which every field is null and no list
	// has been allocated yet. It is equivalent to calling the constructor.
	return new PartResults();
    }

    /**
     * Create an instance of {@link UserPerPart }
     * 
     */
    public UserPerPart createUserPerPart() {
	return new UserPerPart();
    }

    /**
     * Create an instance of {@link Transfer }
     * 
     */
    public Transfer createTransfer() {
	return new Transfer();
    }

    /**
     * Create an instance of {@link Measurement }
     * 
     */
    public Measurement createMeasurement() {
	return new Measurement();
    }

    /**
     * Create an instance of {@link Results }
     * 
     */
    public Results createResults() {
	return new Results();
    }

    /**
     * Create an instance of {@link UserAttributes }
     * 
     */
    public UserAttributes createUserAttributes() {
	return new UserAttributes();
    }

    /**
     * Create an instance of {@link Systems }
     * 
     */
    public Systems createSystems() {
	return new Systems();
    }

    /**
     * Create an instance of {@link Part }
     * 
     */
    public Part createPart() {
	return new Part();
    }

    /**
     * Create an instance of {@link Sender }
     * 
     */
    public Sender createSender() {
	return new Sender();
    }

    /**
     * Create an instance of {@link System }
     * 
     */
    public System createSystem() {
	// This returns this package's System type, not java.lang.System. Inside this package the
	// simple name System resolves here.
	return new System();
    }

    /**
     * Create an instance of {@link Result }
     * 
     */
    public Result createResult() {
	return new Result();
    }

    /**
     * Create an instance of {@link Header }
     * 
     */
    public Header createHeader() {
	return new Header();
    }

    /**
     * Create an instance of {@link PersonalAttributes }
     * 
     */
    public PersonalAttributes createPersonalAttributes() {
	return new PersonalAttributes();
    }

    /**
     * Create an instance of {@link Receiver }
     * 
     */
    public Receiver createReceiver() {
	return new Receiver();
    }

    /**
     * Create an instance of {@link Parts }
     * 
     */
    public Parts createParts() {
	return new Parts();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Name")
    public JAXBElement<String> createName(String value) {
	// The declared type is passed explicitly, and the null scope marks a global element rather
	// than one local to an enclosing class. The value is stored as given.
	return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Address3")
    public JAXBElement<String> createAddress3(String value) {
	return new JAXBElement<String>(_Address3_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Address2")
    public JAXBElement<String> createAddress2(String value) {
	return new JAXBElement<String>(_Address2_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Date")
    public JAXBElement<String> createDate(String value) {
	return new JAXBElement<String>(_Date_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Address1")
    public JAXBElement<String> createAddress1(String value) {
	return new JAXBElement<String>(_Address1_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Address4")
    public JAXBElement<String> createAddress4(String value) {
	return new JAXBElement<String>(_Address4_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PartId", defaultValue = "1")
    public JAXBElement<BigInteger> createPartId(BigInteger value) {
	// The declaration's defaultValue "1" is applied only to a PartId element that is present but
	// empty; an absent PartId stays null. The value is not checked here to be positive, although
	// Part and PartResults declare PartId as positiveInteger.
	return new JAXBElement<BigInteger>(_PartId_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Address5")
    public JAXBElement<String> createAddress5(String value) {
	return new JAXBElement<String>(_Address5_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SystemNo")
    public JAXBElement<String> createSystemNo(String value) {
	return new JAXBElement<String>(_SystemNo_QNAME, String.class, null, value);
    }

}
