/*
 * Factory that creates a new instance of one class on each request, using the no-argument
 * constructor of a Class that is given directly or loaded from its fully qualified name.
 */
package com.cydatro.util;

public class ObjectFactoryFromClassname<T> implements IObjectFactory<T> {

    private Class<T> clazz;
    
	@SuppressWarnings("unchecked")
	public ObjectFactoryFromClassname(String classname) throws ClassNotFoundException {
        if(Utilities.isEmpty(classname))
            throw new NullArgumentException("classname");

        // The cast is unchecked, so nothing here verifies that the loaded class is a T.
        this.clazz = (Class<T>)Class.forName(classname);
	}

	public ObjectFactoryFromClassname(Class<T> clazz) {
        if(clazz==null)
            throw new NullArgumentException("clazz");

        this.clazz = clazz;
    }

	@Override
	public void checkInitialConditionOfObjectInstance() throws MaterializationException {
	    // nothing to do
	}

    @Override
    public T getObjectInstance() throws MaterializationException {

        try {
			// Reflection failures are wrapped in MaterializationException, with the class name in
			// the message.
			return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new MaterializationException("Class cannot be instantiated '"+clazz.getName()+"'", e);
        } catch (IllegalAccessException e) {
            throw new MaterializationException("Cannot access to the class '"+clazz.getName()+"'", e);
        }
    }
}
