package com.cydatro.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**</p>Ancestor of all VLEG type lists, encoding the name and code of a type.</p>
 */
public class Enum {

    /**<p>To override</p>
     * @param name name of the enum item.
     * @param code code of the enum item.
     */
    public Enum(final String name, final int code) {
        this.name = name;
        this.code = code;
    }

    /**<p>To override to get the code of the enum item.</p>
     * @return code of the enum item.
     */
    public int getCode() {
        return code;
    }

    /**</p>Gets the name of the enum item.</p>
     * @return the enum item name.
     */
    public String getName() {
        return name;
    }

    /**<p>Equality based on the readable code.</p>
     * @param name the name of this enum item.
     * @return true if equal.
     */
    public boolean equals(final String name) {
        // This overloads rather than overrides Object.equals, as does equals(int). hashCode is not
        // overridden, so hash-based collections still compare items by identity. The comparison is
        // case-sensitive, and a null argument gives false.
        return this.name.equals(name);
    }

    /**<p>Equality based on the numeric value.</p>
     * @param code numeric of this enum item.
     * @return true if equal.
     */
    public boolean equals(final int code) {
        return this.code == code;
    }

    /**</p>Returns a string representation of the object.</p>
     * @return the enum item as String.
     */
    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        // Produces for example "pkg.Colour[3,RED]" for code 3 and name "RED", using the runtime
        // class name.
        buf.append(getClass().getName()).append("[").append(code).append(",").append(name).append("]");
        return buf.toString();
    }

    /**</p>VLEG helper function : null-safe readable code.<p>
     * @param type
     * @return the readable code of the type, <code>null</code> if the type is <code>null</code>.
     */
    public static String getName(final Enum type) {
        return type != null ? type.getName() : null;
    }

    /**
     * Returns a XML type list from the fields recovered on the given class with reflection.
     *
     * @param clazz the class where to recover all fields.
     * @return the new XML type list.
     */
    public static XMLTypeList newList(final Class<?> clazz) {
        // getFields returns only public fields, inherited ones included, in no guaranteed order,
        // so list indexes follow that order.
        final Field[] fields = clazz.getFields();
        // Here Enum means this class, not java.lang.Enum.
        final List<Enum> l = new ArrayList<Enum>();
        Object obj;
        for (final Field element : fields) {
            if (Modifier.isStatic(element.getModifiers())) {
                // Selection goes by the declared field type: fields typed as Enum or a subclass
                // qualify, and fields typed Object do not, whatever they hold.
                if (Enum.class.isAssignableFrom(element.getType())) {
                    try {
                        // The argument is ignored for a static field.
                        obj = element.get(clazz);
                        l.add((Enum) obj);
                    } catch (final IllegalArgumentException e) {
                        // A field that cannot be read is reported on standard error and left out;
                        // the list is still built.
                        e.printStackTrace();
                    } catch (final IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new Enum.XMLTypeListImpl(l);
    }

    /**
     * List of enum items.
     *
     * @see Enum
     */
    public interface XMLTypeList {

        /**<p>Gets an enum item by its readable code/name.</p>
         * @param name enum item name. If the item is not found, <code>null</code> is returned
         */
        Enum getFromName(String name);

        /**<p>Gets an enum item by its readable code/name.</p>
         * @param name enum item name. If {@code name} is <code>null</code>, {@code def} is returned
         * @param def the default value if {@code name} is <code>null</code>
         */
        Enum getFromName(String name, Enum def);

        /**<p>Gets an enum item by its code</p>
         * @param code the code of the enum item
         */
        Enum getFromCode(int code);

        /**<p>Gets the size of the list</p>
         */
        int size();

        /**<p>Gets a enum item at a specified index</p>
         * @param index the index of the enum item
         */
        Enum get(int index);
    }

    /**
     * Implementation for {@link XMLTypeList}
     *
     */
    protected static class XMLTypeListImpl implements Enum.XMLTypeList {

        /**<p>Creates a list</p>
         * @param l array of enum items
         */
        public XMLTypeListImpl(final Enum[] l) {
            // The caller's array is kept as is, so later changes to it show through this list.
            types = l;
        }

        /**<p>Creates a list</p>
         * @param l list of enum items
         */
        public XMLTypeListImpl(final List<Enum> l) {
            types = new Enum[l.size()];
            l.toArray(types);
        }

        /* (non-Javadoc)
         * @see com.cydatro.util.Enum.XMLTypeList#size()
         */
        public int size() {
            return types.length;
        }

        /* (non-Javadoc)
         * @see com.cydatro.util.Enum.XMLTypeList#get(int)
         */
        public Enum get(final int index) {
            return types[index];
        }

        /* (non-Javadoc)
         * @see com.cydatro.util.Enum.XMLTypeList#getFromName(java.lang.String)
         */
        public Enum getFromName(final String name) {
            if (name != null) {
                for (final Enum element : types) {
                    // Linear scan; if names repeat, the first item with that name wins.
                    if (element.equals(name)) {
                        return element;
                    }
                }
            }
            return null;
        }

        /* (non-Javadoc)
         * @see com.cydatro.util.Enum.XMLTypeList#getFromName(java.lang.String, com.cydatro.util.Enum)
         */
        public Enum getFromName(final String name, final Enum def) {
            if (name == null) {
                // The default applies only to a null name; an unknown name still returns null.
                return def;
            }
            return getFromName(name);
        }

        /* (non-Javadoc)
         * @see com.cydatro.util.Enum.XMLTypeList#getFromCode(int)
         */
        public Enum getFromCode(final int code) {
            for (final Enum element : types) {
                // If codes repeat, the first item with that code wins; an unknown code returns
                // null.
                if (element.equals(code)) {
                    return element;
                }
            }
            return null;
        }

        // Start of instance variables
        private Enum[] types;
        // End of instance variables
    }

    // Start of instance variables
    private String name;
    private int code;
    // End of instance variables
}
