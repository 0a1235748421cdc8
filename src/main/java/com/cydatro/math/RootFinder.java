package com.cydatro.math;

import java.math.BigDecimal;

/**
 *
 * Class used to find roots for a provided function.
 * Should be reusable object (i.e. here, no intermediary results should be 
 *      stored in non-final fields).
 */
public class RootFinder {
    //Number of maximum iterations for the root finder
    public static final int MAX_ITERATIONS = 500;
    
    /**
     * Finds a root for a function on a given range.
     * There must exist an inflexion between min and max.
     * 
     * @param f Function object to solve.
     * @param min Beginning of the range.
     * @param max End of the range.
     * @param precision The precision that must be used in the bisection search.
     * @return The solution found, null if the search has failed to find a 
     *      solution.
     */
    public BigDecimal solve(Function f, BigDecimal min, BigDecimal max, 
            BigDecimal precision) throws Exception {
        // f is expected to rise from at most zero at min to positive at max. The result is the
        // point where f turns positive, cut to the scale of precision.
        BigDecimal fmin = f.evaluate(min);
        
        if (fmin == null) {
            return null;
        } else if (fmin.signum() == 1) {
            return min;
        }
        
        BigDecimal fmax = f.evaluate(max);
        
        //if the function could not be evaluated at max, only the bisection
        // search below is used; return if the root is directly max
        if (fmax != null) {
            // The whole range is at most zero, so max is the answer.
            if (fmax.signum() == -1 || fmax.signum() == 0) {
                return max;
            }
            //indicates position of the root: BETWEEN min and max
            /*
             * Secant method
             * x_(i+1) = x_i - f(x_i)*(x_(i+1)-x_i)/(f(x_(i+1))-f(x_i))
             */
            // fmax is positive and fmin is at most zero, so the divisor fmax - fmin is always
            // positive.
            BigDecimal x = max.subtract( (fmax.multiply(
                (max.subtract(min)).divide((fmax.subtract(fmin)),
                    12, BigDecimal.ROUND_HALF_DOWN) ) )
                );
            
            BigDecimal fx = f.evaluate(x);
            if (fx == null) {
                return null;
            } else if (fx.signum() == 0) {
                // Accept x only if f is already positive one precision step above it. Otherwise
                // fall through to bisection on the original range.
                x = x.divide(BigDecimal.ONE, precision.scale(), 
                                BigDecimal.ROUND_DOWN);
                BigDecimal maxTmp = x.add(precision);
                BigDecimal fmaxTmp = f.evaluate(maxTmp);// fmax new value
                
                if (fmaxTmp == null) {
                    return null;
                } else if (fmaxTmp.signum() > 0){
                    return x;
                }
                // else we have to search in a smaller range
            }
        }
        
        // The bracket starts on the precision grid, so each rounded midpoint below narrows it.
        min = min.divide(BigDecimal.ONE, precision.scale(), BigDecimal.ROUND_DOWN);
        max = max.divide(BigDecimal.ONE, precision.scale(), BigDecimal.ROUND_UP);
        while (max.subtract(min).compareTo(precision) > 0) {// delta > precision
            BigDecimal x = (min.add(max)).divide(BigDecimal.valueOf(2), 
                12, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal fx = f.evaluate(x);
            
            // The count covers every evaluation made by this function object, including the ones
            // above.
            if (f.getEvaluations() > MAX_ITERATIONS) {// guard against an endless search
                return null;
            }
            // A null evaluation is treated like a positive value, so the upper bound moves down.
            if (fx != null && fx.signum() <= 0) {//root in upper half
                // Rounding min down and max up keeps the bracket on the precision grid. With
                // precision 0.01, 1.23456 becomes 1.23 for min and 1.24 for max.
                min = x.divide(BigDecimal.ONE, 
                    precision.scale(), BigDecimal.ROUND_DOWN);
            } else {//root in lower half, or x could not be evaluated
                max = x.divide(BigDecimal.ONE, 
                    precision.scale(), BigDecimal.ROUND_UP);
            }
        }
        return min;// this should be the root
    }
}
