/*
 * Builds a license auditing measurement as a JAXB object tree and can serialize it to formatted
 * XML. generateMeasurement first builds a fixed skeleton holding one system, one part, one
 * part-results entry and one user-per-part entry, then fills in system identity, release, status,
 * dates and four counter results. Dates are written as year, month and day strings by formatDate,
 * and each result covers the whole calendar year of the given date. formatDate and generateResult
 * share one static GregorianCalendar, which each call repositions with setTime before reading or
 * adjusting it.
 */
package com.cydatro.licenseAuditing;

import com.cydatro.licenseAuditing.gen.schema.Header;
import com.cydatro.licenseAuditing.gen.schema.Measurement;
import com.cydatro.licenseAuditing.gen.schema.ObjectFactory;
import com.cydatro.licenseAuditing.gen.schema.Part;
import com.cydatro.licenseAuditing.gen.schema.PartGenericId;
import com.cydatro.licenseAuditing.gen.schema.PartResults;
import com.cydatro.licenseAuditing.gen.schema.PartStatus;
import com.cydatro.licenseAuditing.gen.schema.Parts;
import com.cydatro.licenseAuditing.gen.schema.PersonalAttributes;
import com.cydatro.licenseAuditing.gen.schema.ProductiveValue;
import com.cydatro.licenseAuditing.gen.schema.Receiver;
import com.cydatro.licenseAuditing.gen.schema.Result;
import com.cydatro.licenseAuditing.gen.schema.Results;
import com.cydatro.licenseAuditing.gen.schema.Sender;
import com.cydatro.licenseAuditing.gen.schema.Systems;
import com.cydatro.licenseAuditing.gen.schema.SystemStatus;
import com.cydatro.licenseAuditing.gen.schema.Transfer;
import com.cydatro.licenseAuditing.gen.schema.UserAttributes;
import com.cydatro.licenseAuditing.gen.schema.UserPerPart;
import com.cydatro.licenseAuditing.gen.schema.VersionValue;
import com.cydatro.util.Utilities;

import java.io.StringWriter;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/** Class generating the license auditing measurement.
 *
 */
public class GenerateLicenseAuditing {

    /* ================== Public methods ================= */

    /**
     * @param transaction          Current number of executed transactions.
     * @param postpaidTransaction  Current number of executed postpaid transactions.
     * @param prepaidTransaction   Current number of executed prepaid transactions.
     * @param subscriberAccount    Current number of expected subscribers accounts.
     * @return A String representation of the license auditing measurement, or null if it cannot be marshalled.
     */
    public static String generateMeasurementAsString(String systemId, //
                                                     String hardwareKey, //
                                                     String installationNo, //
                                                     Date now, //
                                                     String version, //
                                                     boolean isComplete, //
                                                     long transaction, //
                                                     long postpaidTransaction, //
                                                     long prepaidTransaction, //
                                                     long subscriberAccount) {

        // The tree is built in full before any JAXB work, so a malformed version string fails here
        // with a runtime exception rather than being turned into a null return.
        Measurement measure = generateMeasurement(systemId, hardwareKey, installationNo, now, version, isComplete, transaction, postpaidTransaction, prepaidTransaction, subscriberAccount);

        StringWriter writer = new StringWriter();
        try {
            // The context is built from the generated ObjectFactory on every call, so any type
            // that factory knows, including Measurement, can be marshalled; JAXB_FORMATTED_OUTPUT
            // adds line breaks and indentation to the string.
            JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
            Marshaller xmlSerializer = jaxbContext.createMarshaller();
            xmlSerializer.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            xmlSerializer.marshal(measure, writer);
            return writer.toString();

        } catch (JAXBException e) {
            // A JAXBException from context creation or marshalling is printed to standard error
            // and the method returns null instead of throwing, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static Measurement generateMeasurement(String systemId, //
                                                  String hardwareKey, //
                                                  String installationNo, //
                                                  Date now, //
                                                  String version, //
                                                  boolean isComplete, //
                                                  long transaction, //
                                                  long postpaidTransaction, //
                                                  long prepaidTransaction, //
                                                  long subscriberAccount) {

        // The two steps are split so the skeleton holds only constant values and updateMeasurement
        // adds the per-call data; each updateMeasurement call appends four results, and here it
        // runs exactly once on a fresh skeleton.
        Measurement measure = createEmptyMeasurement();
        updateMeasurement(measure, systemId, hardwareKey, installationNo, now, version, isComplete, transaction, postpaidTransaction, prepaidTransaction, subscriberAccount);

        return measure;
    }

    /* ================== Private constants ================= */

    /**
     * The name of the program, set in the transfer header.
     */
    private static final String PROGRAM = "ConvergentCharging4.0";

    /* ================== Private methods ================= */

    private static Measurement createEmptyMeasurement() {

        // Receiver and Sender are attached empty; only the transfer carries values at this stage,
        // the fixed program name and version.
        Measurement measure = new Measurement();

        Header header = new Header();
        Receiver receiver = new Receiver();
        Sender sender = new Sender();
        Transfer transfer = new Transfer();
        transfer.setProgram(PROGRAM);
        transfer.setVersion(VersionValue.GXML_1_0);

        header.setReceiver(receiver);
        header.setSender(sender);
        header.setTransfer(transfer);
        measure.setHeader(header);

        Systems systems = new Systems();
        // The fully qualified name is used because this generated System type would otherwise
        // clash with java.lang.System.
        com.cydatro.licenseAuditing.gen.schema.System system = new com.cydatro.licenseAuditing.gen.schema.System();
        system.setType(ProductiveValue.PRODUCTIVE);

        systems.getSystem().add(system);
        measure.setSystems(systems);

        // Part, PartResults and UserPerPart all use PART_ID (1), which ties the single part to its
        // results and user attributes; executor and name are set to empty strings rather than left
        // unset.
        Parts parts = new Parts();
        Part part = new Part();
        part.setStatus(PartStatus.MEASURED);
        part.setGenericId(PartGenericId.PRTM_0000000000);
        part.setPartId(PART_ID);
        part.setProductive(ProductiveValue.PRODUCTIVE);
        part.setExecutor(EMPTY_STRING);
        part.setName(EMPTY_STRING);

        parts.getPart().add(part);
        measure.setParts(parts);

        Results results = new Results();

        PartResults partResults = new PartResults();
        partResults.setPartId(PART_ID);
        results.getPartResults().add(partResults);
        measure.setResults(results);

        PersonalAttributes personalAttributes = new PersonalAttributes();

        UserPerPart userPerPart = new UserPerPart();
        userPerPart.setPartId(PART_ID);
        personalAttributes.getUserPerPart().add(userPerPart);

        UserAttributes userAttributes = new UserAttributes();

        userPerPart.getUserAttributes().add(userAttributes);
        measure.setPersonalAttributes(personalAttributes);

        return measure;
    }

    private static void updateMeasurement(Measurement measure, //
                                          String systemId, //
                                          String hardwareKey, //
                                          String installationNo, //
                                          Date now, //
                                          String version, //
                                          boolean isComplete, //
                                          long transaction, //
                                          long postpaidTransaction, //
                                          long prepaidTransaction, //
                                          long subscriberAccount) {

        // The transfer date and the part date come from the current clock through new Date(),
        // while the result periods are derived from the now argument.
        String nowStr = formatDate(new Date());

        BigInteger versionFormatted = formatVersion(version);

        measure.getHeader().getTransfer().setDate(nowStr);
        // Each get(0) relies on createEmptyMeasurement having added exactly one system, part and
        // part-results entry; a measurement built any other way would fail here with
        // IndexOutOfBoundsException.
        measure.getSystems().getSystem().get(0).setHardwareKey(hardwareKey);
        measure.getSystems().getSystem().get(0).setInstallationNo(installationNo);
        measure.getSystems().getSystem().get(0).setSystemNo(systemId);
        measure.getSystems().getSystem().get(0).setRelease(versionFormatted);
        measure.getSystems().getSystem().get(0).setStatus(isComplete ? SystemStatus.COMPLETE_MEASURED : SystemStatus.PARTLY_MEASURED);
        measure.getParts().getPart().get(0).setDate(nowStr);
        measure.getParts().getPart().get(0).setSystemNo(systemId);

        // Results are appended to the live list returned by the JAXB getter, in the fixed order
        // prepaid, postpaid, total transactions, subscriber accounts.
        List<Result> results = measure.getResults().getPartResults().get(0).getResult();

        results.add(generateResult(now, Engine.PREPAID_TRANSACTION, prepaidTransaction));
        results.add(generateResult(now, Engine.POSTPAID_TRANSACTION, postpaidTransaction));
        results.add(generateResult(now, Engine.TRANSACTION, transaction));
        results.add(generateResult(now, Engine.SUBSCRIBER_ACCOUNT, subscriberAccount));
    }

    private static Result generateResult(Date date, Engine engine, long count) {

        Result result = new Result();

        // The shared calendar is moved to the given date, and formatDate later sets it to the same
        // instant again, so the set calls below keep working from the year of date.
        cal.setTime(date);
        // The day is set to 1 before the month becomes January, giving the first day of that year;
        // for a date in year Y, perStart becomes Y0101 and perEnd Y1231.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        String startDate = formatDate(cal.getTime());
        result.setPerStart(startDate);

        // Starting from the first of January, day 31 then month December gives the last day of the
        // same year, since January and December both have 31 days.
        cal.set(Calendar.DATE, 31);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        String endDate = formatDate(cal.getTime());
        result.setPerEnd(endDate);
        
        result.setGenericId(engine.getGenericId());
        result.setUnit(engine.getUnit());
        result.setCounter(String.valueOf(count));

        return result;
    }

    private static BigInteger formatVersion(String version) {

        StringBuilder sb = new StringBuilder();

        // Dots are dropped and the remaining bytes kept as characters, then the first three are
        // parsed: "4.0.12" gives "4012", then "401", then 401. Fewer than three characters left
        // throws StringIndexOutOfBoundsException, and a non-digit among the three throws
        // NumberFormatException.
        byte[] bytes = Utilities.getUtf8StringBytes(version);
        for (byte value : bytes) {
            if (value != '.') {
                sb.append((char) value);
            }
        }

        return new BigInteger(sb.toString().substring(0, 3));
    }

    /** Returns the date formatted as <code>yyyyMMdd</code> in the default time zone */
    public static String formatDate(Date date) {

        cal.setTime(date);
        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH is zero based, hence the +1; month and day are each padded to two
        // characters with '0', so the month index 2 with day 5 appends "0305" after the year.
        sb.append(cal.get(Calendar.YEAR));
        sb.append(Utilities.pad(String.valueOf(cal.get(Calendar.MONTH) + 1), 2, '0'));
        sb.append(Utilities.pad(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2, '0'));

        return sb.toString();
    }

    /* ================== Private classes ================= */

    private enum Engine {

        PREPAID_TRANSACTION("000590"),
        POSTPAID_TRANSACTION("000591"),
        TRANSACTION("000592"),
        SUBSCRIBER_ACCOUNT("000593"),;

        /**
         * Code shared by both derived identifiers; PREPAID_TRANSACTION gives generic id
         * "ENGCA000590" and unit "UNT0000590".
         */
        private String code;

        Engine(String code) {

            this.code = code;
        }

        public String getGenericId() {

            StringBuilder sb = new StringBuilder(GENERIC_ID_PREFIX);
            sb.append(code);
            return sb.toString();
        }

        public String getUnit() {

            StringBuilder sb = new StringBuilder(UNIT_PREFIX);
            sb.append(code);
            return sb.toString();
        }

        /**
         * Prefixes prepended to the code by getGenericId and getUnit; a new StringBuilder is built
         * on each call, so nothing is cached.
         */
        private static final String GENERIC_ID_PREFIX = "ENGCA";
        private static final String UNIT_PREFIX = "UNT0";
    }

    /* ================== Private constants ================= */

    private static final BigInteger PART_ID = BigInteger.ONE;

    /**
     * Used for the part's executor and name so those fields are present in the output as empty
     * values.
     */
    private static final String EMPTY_STRING = "";

    /* ================== Private fields ================= */

    private static final Calendar cal = new GregorianCalendar();
}
