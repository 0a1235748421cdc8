package com.cydatro.util;

/**<p>Supports early release of resources.</p>
 * @see IInitializable
 */
public interface IDisposable {
    /**<p>Disposes all resources used by the object.</p>
     */
    public void dispose();

}
