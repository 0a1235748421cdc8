package com.cydatro.math;

import java.math.BigDecimal;

/**
 *
 * Interface representing a mathematical function. Used by the RootFinder class.
 */
public interface Function {
    
    /**
     * Evaluates the function for a given value.
     * 
     * @param x Value of the variable.
     * @return NULL if it could not evaluate the function, the result otherwise.
     */
    public BigDecimal evaluate(BigDecimal x) throws Exception;
    
    /**
     * Method used to determine the number of evaluation made by the function
     * object.
     * Allows the root finding algorithm to have a fix number of iterations.
     * 
     * @return The number of evaluations made by the function object.
     */
    public int getEvaluations();
    
}
