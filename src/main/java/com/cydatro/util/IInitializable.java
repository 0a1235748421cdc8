package com.cydatro.util;

/**<p>An initializable object.</p>
 * @see IDisposable
 */
public interface IInitializable {
    /**<p>Initializes the object. This operation is called prior to any other one.</p>
     */
    public void initialize() throws Exception;

}
