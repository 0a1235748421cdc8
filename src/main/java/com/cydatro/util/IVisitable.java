package com.cydatro.util;

/**<p>A visitable object, following the visitor pattern.</p>
 * @see IVisitor
 */
public interface IVisitable {
    /**<p>Invites the visitor to visit</p>
     * @param visitor the visitor implementation
     */
    public void accept(IVisitor visitor);

}
