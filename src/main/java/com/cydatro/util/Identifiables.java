package com.cydatro.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

/**<p>Utility methods applied on {@link IIdentifiable IIdentifiable} objects</p>
 */
public class Identifiables {

	/**<p>Checks the validity of the given {@link IIdentifiable identifiable} objects for use inside a map. The test
	 * is positive if :</p>
	 * <ul>
	 *   <li>All objects are not null</li>
	 *   <li>Each identifiable has a name</li>
	 *   <li>Each identifiable has a unique name</li>
	 *   <li>Each identifiable has a unique numerical ID</li>
	 * <ul>
	 *
	 * @param values the objects on which validity has to be checked
	 */
    public static final <T extends IIdentifiable> boolean isValid(T[] values) {
        // A null array counts as valid, as does an empty one.
        if (values == null)
            return true;
        final HashSet<String> names = new HashSet<String>();
        final HashSet<Integer> ids = new HashSet<Integer>();
        for (T value : values) {
            if (value == null)
                return false;
            if (value.getName() == null)
                return false;
            // Name checks are case-sensitive, so "A" and "a" may coexist. The first repeated name
            // or numerical ID makes the array invalid.
            if (names.contains(value.getName()))
                return false;
            names.add(value.getName());
            if (ids.contains(value.getNumericalId()))
                return false;
            ids.add(value.getNumericalId());
        }
        return true;
    }

    /**<p>Gets the {@link IIdentifiable identifiable} with a given name from an array</p>
     *
     * @param <T> the type of the identifiables.
     * @param name the name of the identifiable to recover
     * @param values the identifiable to search in
     * @return the {@link IIdentifiable identifiable} with the given {@code name}
     * @throws UnknownIdentifiableException if no such identifiable is found
     */
    public static final <T extends IIdentifiable> T getByName(String name, T[] values) throws UnknownIdentifiableException {
        return getByName(name, values, null);
    }

    /**<p>Gets the {@link IIdentifiable identifiable} with a given name from an array</p>
     *
     * @param <T> the type of the identifiables.
     * @param name the name of the identifiable to recover
     * @param values the identifiable to search in
     * @param valueIfNull what to return if {@code name} is <code>null</code>
     * @return the {@link IIdentifiable identifiable} with the given {@code name}
     * @throws UnknownIdentifiableException if no such identifiable is found
     */
    public static final <T extends IIdentifiable> T getByName(String name, T[] values, T valueIfNull) throws UnknownIdentifiableException {
        return getByName(name, values, valueIfNull, true);
    }

    /**<p>Gets the {@link IIdentifiable identifiable} with a given name from an array</p>
     *
     * @param <T> the type of the identifiables.
     * @param name the name of the identifiable to recover
     * @param values the identifiable to search in
     * @param valueIfNull what to return if {@code name} is <code>null</code>
     * @param caseSensitive whether the identifiable's names are case sensitive or not
     * @return the {@link IIdentifiable identifiable} with the given {@code name}
     * @throws UnknownIdentifiableException if no such identifiable is found
     */
    public static final <T extends IIdentifiable> T getByName(String name, T[] values, T valueIfNull, boolean caseSensitive) throws UnknownIdentifiableException {
        // Checks if values has been specified.
        if (values == null)
            throw new NullArgumentException("values");
        // The array is checked before the name, so a null array throws even when the name is null.
        if (name == null)
            return valueIfNull;
        for (T value : values) {
            // Avoids malformed data.
            if (value == null || value.getName() == null)
                continue;
            // Null and unnamed entries are skipped rather than failing the lookup, and the first
            // matching entry is returned. With caseSensitive false, "ABC" finds an entry named
            // "abc".
            if ((caseSensitive && value.getName().equals(name)) ||
                    (!caseSensitive && value.getName().equalsIgnoreCase(name)))
                return value;
        }
        // An empty array, or one with only skipped entries, always ends here.
        throw new UnknownIdentifiableException(Utilities.toString("'", name, "' identifiable not found by name"));
    }

    /**<p>Gets the {@link IIdentifiable identifiable} with a given numerical ID from an array</p>
     *
     * @param <T>
     * @param numericalID the numerical ID
     * @param values the identifiables to search in
     * @return the identifiable
     * @throws UnknownIdentifiableException if no such identifiable is found
     */
    public static final <T extends IIdentifiable> T getByNumericalID(int numericalID, T[] values) throws UnknownIdentifiableException {
        if (values == null)
            throw new NullArgumentException("values");
        for (T value : values) {
            // Null entries are skipped. The first entry with the ID is returned, even if the ID
            // repeats.
            if (value != null && numericalID == value.getNumericalId())
                return value;
        }
        throw new UnknownIdentifiableException(Utilities.toString("'", String.valueOf(numericalID), "' identifiable not found by id"));
    }

    /**<p>Sorts the identifiables by name</p>
     * @param values array to sort
     */
    public static final <T extends IIdentifiable> void sortByName(T[] values) {
        if (Utilities.isEmpty(values))
            return;
        // Defines the string comparator.
        final Comparator<String> nameComparator = new SafeComparator<String>(new Comparator<String>() {

            public int compare(String o1, String o2) {
                // String.compareTo orders by UTF-16 code units, so "Z" sorts before "a".
                return o1.compareTo(o2);
            }
        }, false);
        // Sorts.
        Arrays.sort(values, new SafeComparator<T>(new Comparator<T>() {
            public int compare(T o1, T o2) {
                return nameComparator.compare(o1.getName(), o2.getName());
            }
        }, false));
    }

    /**<p>Sorts the identifiables by numerical ID</p>
     * @param values array to sort
     */
    public static final <T extends IIdentifiable> void sortByNumericalID(T[] values) {
        if (Utilities.isEmpty(values))
            return;
        // Sorts.
        Arrays.sort(values, new SafeComparator<T>(new Comparator<T>() {
            public int compare(T arg1, T arg2) {
                // The result must be within [-1, +1].
                return Long.signum((long) arg1.getNumericalId() - arg2.getNumericalId());
            }
        }, false));
    }

    /**<p>This class is not instanciable</p>
     */
    private Identifiables() {
    }

}
