package com.cydatro.error.internal;

import com.cydatro.error.IError;
import com.cydatro.util.Utilities;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Provides access to victim messages stored into resource bundles.
 * </p>
 * 
 */
public class ErrorResourceBundle {
    
    /**
     * Builds a reference to the resource bundle that contains victim messages.
     * 
     * @param resourcesBaseName Identifies the resource victim bundle
     * to work with.
     * @throws MissingResourceException Thrown by the 
     * {@link ResourceBundle#getBundle(String)} method.
     */
    public ErrorResourceBundle(String resourcesBaseName) throws MissingResourceException {
        // Uses the default locale and is resolved once. A missing bundle makes this constructor
        // throw.
        resourceBundle = ResourceBundle.getBundle(resourcesBaseName);
    }
    
    /**
     * Returns the victim message of the supplied error.
     * 
     * @param error The error to get victim message from.
     * @return The victim message translated into (for the default platform locale) or
     *         a fallback message describing the error if the message cannot be fetched.
     */
    public final String getMessage(IError error) {
        if(resourceBundle == null) {
            return "Error " +
                error.getModule() + '-' + Utilities.pad5(error.getCode()) + ": "
                + Arrays.toString(error.getArguments()) + "\n" + "Caution: ErrorResourceBundle for the module "
                + error.getModule() + " is not loaded.";
        }
        
        try {
            // The key is the decimal code, e.g. code 42 reads key "42". The arguments fill {0},
            // {1} and so on, and single quotes in the pattern act as MessageFormat escapes.
            return MessageFormat.format(resourceBundle.getString(String.valueOf(error.getCode())), error.getArguments());
        } catch (MissingResourceException mre) {
            // Each fallback still carries the module, the padded code and the arguments, so the
            // error stays identifiable without its text.
            return "Error " +
                error.getModule() + "-" + Utilities.pad5(error.getCode()) + ": "
                + Arrays.toString(error.getArguments()) + "\n" + "Caution: ErrorResource cannot be found.";
                
        } catch (ClassCastException cce) {
            // getString throws this when the value stored under the key is not a String.
            return "Error " +
            error.getModule() + "-" + Utilities.pad5(error.getCode()) + ": "
            + Arrays.toString(error.getArguments()) + "\n" + "Caution: ErrorResource is not a string.";
            
        } catch (NullPointerException npe) {
            return "Error " +
            error.getModule() + "-" + Utilities.pad5(error.getCode()) + ": "
            + Arrays.toString(error.getArguments()) + "\n" + "Caution: ErrorResource key is null or empty.";
        }
    }

    private final ResourceBundle resourceBundle;
}
