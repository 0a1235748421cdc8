package com.cydatro.util;

import java.util.Iterator;

/**<p>A closable {@link java.util.Iterator java.util.Iterator}.</p>
 * @param <T> the type over which iteration is made.
 */
public interface IClosableIterator<T> extends Iterator<T> {

    /**<p>Closes the iterator.</p>
     */
    public void close();
}
