package com.cydatro.currency;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <P>The <CODE>PropertyCurrencyBook</CODE> class is an implementation
 * of the <CODE>CurrencyBook</CODE> interface. The currencies of this book
 * are loaded from a property file, by default
 * <CODE>com/cydatro/currency/resources/currencies.properties</CODE>.</P>
 */
public class PropertyCurrencyBook implements CurrencyBook {
    
    /**
     * Lookup by alpha code. It is always filled together with orderedCurrencies, which keeps the
     * order in which currencies were loaded or added.
     */
    private Hashtable<String, Currency> currencies;
    private Vector<Currency> orderedCurrencies = new Vector<Currency>(); 
    
    /**
     * A dotted bundle base name, as ResourceBundle.getBundle expects, not a file path.
     */
    private static String RESOURCE_FILE = "com.cydatro.currency.resources.currencies";
    
    /**
     * <P>The default constructor. Creates a new <CODE>PropertyCurrencyBook</CODE>
     * loaded by the property file
     * <CODE>com/cydatro/currency/resources/currencies.properties</CODE>.</P>
     * 
     * @throws IOException
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook() throws IOException, MissingResourceException {
        this(RESOURCE_FILE);
    }
    
    /**
     * <P>Creates a new <CODE>PropertyCurrencyBook</CODE> loaded by the
     * property file <CODE>com/cydatro/currency/resources/currencies.properties</CODE>
     * for the specified locale.</P>
     * 
     * @param locale The locale.
     * @throws IOException
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook(Locale locale) throws IOException, MissingResourceException {
        this(RESOURCE_FILE,locale);
    }
    
    /**
     * <P>Creates a new <CODE>PropertyCurrencyBook</CODE>
     * loaded by the specified property file.</P>
     * 
     * @param filename The file to load the book.
     * @throws IOException
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook(String filename) throws IOException, MissingResourceException {
        this(filename, Locale.getDefault());
    }
    
    /**
     * <P>Creates a new <CODE>PropertyCurrencyBook</CODE>
     * loaded by the specified property file and the specified locale.</P>
     * 
     * @param filename The file to load the book.
     * @param locale The locale.
     * @throws IOException
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook(String filename, Locale locale) throws IOException, MissingResourceException {
        this(getResourceBundle(filename, locale));
    }
    
    /**
     * <P>Creates a new <CODE>PropertyCurrencyBook</CODE>
     * loaded by the resources contained in the specified input
     * stream.</P>
     * 
     * @param is The input stream containing the property file.
     * @throws IOException
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook(InputStream is) throws IOException, MissingResourceException {
        this(new PropertyResourceBundle(is));
        // Closed only after the bundle has been read and the whole book built from it.
        is.close();
    }
    
    /**
     * <P>Creates a new <CODE>PropertyCurrencyBook</CODE>
     * loaded by the resources contained in the specified resource
     * bundle.</P>
     * 
     * @param bundle The bundle containing the resources.
     * @throws MissingResourceException
     */
    public PropertyCurrencyBook(ResourceBundle bundle) throws MissingResourceException {
        currencies = new Hashtable<String, Currency>();
        Currency currency;
        try {
            // "alphaCodes" is a comma-separated list, e.g. "EUR, USD" gives "EUR" and "USD" after
            // trim. Each code then needs all eleven "<code>.<field>" keys. One missing key throws
            // MissingResourceException, and a bad number throws NumberFormatException, so no book
            // is built.
            StringTokenizer st = new StringTokenizer(bundle.getString("alphaCodes"), ",");
            while (st.hasMoreTokens()) {
                String alphaCode = st.nextToken().trim();
                // parseBoolean gives false for anything but "true", in any case.
                currency = new Currency(Boolean.parseBoolean(bundle.getString(alphaCode+"."+"ISOCurrency").trim()), 
                                        alphaCode, 
                                        Integer.parseInt(bundle.getString(alphaCode+"."+"numericCode").trim()), 
                                        bundle.getString(alphaCode+"."+"symbol").trim(), 
                                        bundle.getString(alphaCode+"."+"fractionSymbol").trim(), 
                                        bundle.getString(alphaCode+"."+"name").trim(), 
                                        bundle.getString(alphaCode+"."+"fractionName").trim(), 
                                        Integer.parseInt(bundle.getString(alphaCode+"."+"ratioOfFraction").trim()), 
                                        Integer.parseInt(bundle.getString(alphaCode+"."+"smallestUnitAsFraction").trim()), 
                                        Boolean.parseBoolean(bundle.getString(alphaCode+"."+"EMUCurrency").trim()), 
                                        new BigDecimal(bundle.getString(alphaCode+"."+"euroConversionRate").trim()));
                // A code listed twice replaces the map entry, but the vector keeps both.
                currencies.put(currency.getAlphaCode(), currency);
                orderedCurrencies.add(currency);
            }
        } catch (MissingResourceException e) {
            // Rethrown unchanged to the caller.
            throw e;
        }
    }

    /**
     * Returns the internal vector itself, so changes made through it change the book.
     */
    public Vector<Currency> getCurrencies() {
    	return orderedCurrencies;
    }

    /* (non-Javadoc)
     * @see com.cydatro.currency.CurrencyBook#getCurrency(int)
     */
    public Currency getCurrency(int numericCode) {
        // Linear scan with no order. If two currencies share a numeric code, either may be
        // returned. Returns null when none matches.
        Enumeration<Currency> enm = currencies.elements();
        while (enm.hasMoreElements()) {
            Currency current = enm.nextElement();
            if (current.getNumericCode()==numericCode) {
                return current;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.cydatro.currency.CurrencyBook#getCurrency(java.lang.String, int)
     */
    public Currency getCurrency(String name, int minor) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.cydatro.currency.CurrencyBook#getCurrency(java.lang.String)
     */
    public Currency getCurrency(String alphaCode) {
        // Null for an unknown code. Hashtable throws NullPointerException for a null code.
        return currencies.get(alphaCode);
    }
    
    /**
     * <P>Adds the specified currency to the currency book.</P>
     * <P>If the book already contains a currency with the
     * same alpha-3 code, the specified currency is not
     * added.</P>
     * 
     * @param c The currency to add.
     */
    public void addCurrency(Currency c) {
        // The first currency added under a code wins, which keeps the map and the vector in step.
        if (currencies.containsKey(c.getAlphaCode())) return;
        currencies.put(c.getAlphaCode(),c);
        orderedCurrencies.addElement(c);
    }
    
    /**
     * <P>Returns a new instanciated <CODE>PropertyCurrencyBook</CODE> loaded by its default contructor, 
     * or <CODE>null</CODE> if an exception occured.</P>
     * @return
     */
    public static PropertyCurrencyBook createDefaultInstance() {
    	// Any failure, such as a missing bundle or key or a bad number, is swallowed. Callers must
    	// check for null.
    	try {
			return new PropertyCurrencyBook();
		} catch (Exception e) {
			return null;
		}
    }

    private static final ResourceBundle getResourceBundle(String filename, Locale locale) throws IOException {
        // Looks the bundle up for the given locale and throws MissingResourceException when no
        // bundle matches.
        return ResourceBundle.getBundle(filename, locale);
    }

}
