package com.cydatro.util;

/**<p>An startable object, implemented by legacy services as there is no strict equivalent of this functionality within J2EE.</p>
 */
public interface IStartable {
    /**<p>Starts the service.</p>
     * @throws Exception
     */
    public abstract void start() throws Exception;

    /**<p>Stops the service.</p>
     */
    public abstract void stop();
}
