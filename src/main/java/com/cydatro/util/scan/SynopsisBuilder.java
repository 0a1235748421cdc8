/*
 * Walks the annotation-derived description of a command class and reports it to a listener as a
 * sequence of events: begin, the command with its shortcuts, then attributes, properties, system
 * properties, positional constants, an optional trailing non-unique constant, and end. ArgumentMap
 * does the reflection and validation. This class only drops entries marked private, unless it was
 * built to include them. Once the map is built, every path reaches end through the finally block,
 * including the invalid-declaration exception and both early returns.
 */
package com.cydatro.util.scan;

import com.cydatro.util.scan.annotation.Command;
import com.cydatro.util.scan.annotation.Shortcuts;
import com.cydatro.util.scan.annotation.SysProp;

import java.util.List;

public class SynopsisBuilder
{
    /**
     * Separates the collected error messages, falling back to "\n" when the system property is
     * absent.
     */
    private static final String EOL = System.getProperty("line.separator", "\n");
    /**
     * When false, any command, attribute, property, system property or constant whose annotation
     * sets isPrivate is left out of the events.
     */
    private final boolean generatePrivateMembers;

    public SynopsisBuilder()
    {
        // The default builder hides private members.
        this(false);
    }

    public SynopsisBuilder(boolean generatePrivateMembers)
    {
        this.generatePrivateMembers = generatePrivateMembers;
    }

    /**
     * Generates the synopsis.
     * 
     * @param command command to process.
     * @throws IllegalArgumentsDeclarationException if the class does not respect the annotations used to declare the arguments
     */
    public final void generateSynopsis(Class<?> command, ISynopsisBuilderListener listener)
            throws IllegalArgumentsDeclarationException
    {
        // Built outside the try, so a failure while constructing the map reaches the caller
        // without any listener event.
        ArgumentMap annotationMap = new ArgumentMap(command);
        try
        {
            if (!annotationMap.isValid())
            {
                // format the error
                StringBuilder buf = new StringBuilder();
                // Each error is followed by EOL, so errors "a" and "b" give "a" EOL "b" EOL after
                // the message prefix.
                List<String> errors = annotationMap.getErrors();
                int count = errors.size();
                for (int i = 0; i < count; i++)
                {
                    buf.append(errors.get(i)).append(EOL);
                }
                throw new IllegalArgumentsDeclarationException("Illegal arguments declaration. Reasons are : " + buf.toString());
            }

            // first of all, warn listener
            listener.begin();

            // specify the command
            Command cmd = command.getAnnotation(Command.class);
            // A class without Command gets no command event, but its members are still reported.
            if (cmd != null)
            {
                // add the command
                Shortcuts shortcuts = annotationMap.getShortcuts();
                // A private command with private generation off returns right after begin, so no
                // command or member events are sent, and the finally block still sends end.
                if (cmd.isPrivate() && !generatePrivateMembers)
                {
                    return;
                }
                // Without a Shortcuts annotation the listener receives an empty array rather than
                // null.
                listener.onCommand(cmd.name(), (shortcuts != null) ? shortcuts.values() : new String[0]);
            }

            // declare the attributes
            int count = annotationMap.getAttributeCount();
            ArgumentMap.AttributeOption att = null;
            // Members are reported in ArgumentMap index order, and only the name and the unique
            // and mandatory flags reach the listener.
            for (int i = 0; i < count; i++)
            {
                att = annotationMap.getAttributeOption(i);
                if (!att.getAnnotation().isPrivate() || generatePrivateMembers)
                {
                    listener.onAttribute(att.getName(), att.getAnnotation().isUnique(), att.getAnnotation().isMandatory());
                }
            }

            // declare the properties
            count = annotationMap.getPropertyCount();
            ArgumentMap.PropertyOption prop = null;
            for (int i = 0; i < count; i++)
            {
                prop = annotationMap.getPropertyOption(i);
                if (!prop.getAnnotation().isPrivate() || generatePrivateMembers)
                {
                    listener.onProperty(prop.getName(), prop.getAnnotation().isUnique(), prop.getAnnotation().isMandatory());
                }
            }

            // declare the system properties
            count = annotationMap.getSystemPropertyCount();
            SysProp sysProp = null;
            for (int i = 0; i < count; i++)
            {
                // System properties come back as SysProp annotations themselves, so the name is
                // the annotation's own required name.
                sysProp = annotationMap.getSystemPropertyOption(i);
                if (!sysProp.isPrivate() || generatePrivateMembers)
                {
                    listener.onSystemProperty(sysProp.name(), sysProp.isUnique(), sysProp.isMandatory());
                }
            }

            // declare the constants
            count = annotationMap.getConstantCount();
            ArgumentMap.ConstantOption constant = null;
            for (int i = 0; i < count; i++)
            {
                constant = annotationMap.getConstantOption(i);
                if (!constant.getAnnotation().isPrivate() || generatePrivateMembers)
                {
                    // Constants also pass the number supplied by ArgumentMap alongside the flags.
                    listener.onConstant(constant.getName(), constant.getNumber(), constant.getAnnotation().isUnique(), constant
                            .getAnnotation().isMandatory());
                }
            }

            // declare (if available) the last non unique constant
            constant = annotationMap.getNonUniqueConstant();
            // With no non-unique constant the walk ends here; returning still runs the finally
            // block.
            if (constant == null)
            {
                return;
            }
            if (!constant.getAnnotation().isPrivate() || generatePrivateMembers)
            {
                listener.onConstant(constant.getName(), constant.getNumber(), constant.getAnnotation().isUnique(), constant
                        .getAnnotation().isMandatory());
            }
        }
        finally
        {
            // last, warn listener
            listener.end();
        }
    }

}
