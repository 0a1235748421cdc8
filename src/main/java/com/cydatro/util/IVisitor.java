package com.cydatro.util;

/**<p>A visitor for objects hierarchies, following the visitor pattern.</p>
 * @see IVisitable
 */
public interface IVisitor {

    /**<p>Visits an object</p>
     * <code>visitable.accept(this)</code>
     * @param visitable the object
     */
    public void visit(Object visitable);

}
