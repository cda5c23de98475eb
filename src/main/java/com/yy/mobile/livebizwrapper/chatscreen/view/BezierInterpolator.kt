/*
 * Maps animation progress through a cubic Bezier easing curve whose end points are fixed at (0,0)
 * and (1,1) and whose two inner control points are given. getInterpolation first uses Newton's
 * method to solve the x polynomial for the curve parameter t. It then evaluates the y polynomial
 * at that t. Both polynomials are built from the shared coefficient helpers.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import android.view.animation.Interpolator

class BezierInterpolator : Interpolator {

    val controlX1: Float
    val controlY1: Float
    val controlX2: Float
    val controlY2: Float

    constructor(controlX1: Float, controlY1: Float, controlX2: Float, controlY2: Float) {
        this.controlX1 = controlX1
        this.controlY1 = controlY1
        this.controlX2 = controlX2
        this.controlY2 = controlY2
    }

    override fun getInterpolation(input: Float): Float {
        // When each control point lies on the diagonal, as in (0.3, 0.3, 0.7, 0.7), the curve is
        // the straight line y = x, so the input is returned unchanged.
        return if (controlX1 == controlY1 && controlX2 == controlY2) {
            input
        } else calculateBezier(solveForT(input), this.controlY1, this.controlY2)
    }

    private fun calculateBezier(time: Float, point1: Float, point2: Float): Float {
        // Horner form of the cubic. For example, points 0.42 and 0.58 give A = 0.52, B = -0.78 and
        // C = 1.26, so t = 0.5 yields ((0.26 - 0.78) * 0.5 + 1.26) * 0.5 = 0.5.
        return ((coefficientA(point1, point2) * time + coefficientB(point1, point2)) * time + coefficientC(point1)) * time
    }

    // Newton-Raphson iterations to find the curve parameter t for the given x
    private fun solveForT(x: Float): Float {
        var guess = x
        // Runs a fixed four steps from the guess t = x with no tolerance check. A zero slope stops
        // early, because the step would divide by zero.
        for (i in 0..3) {
            var currentSlope = calculateDerivative(guess, this.controlX1, this.controlX2)
            if (currentSlope == 0.0f) {
                return guess
            }
            val currentX = calculateBezier(guess, this.controlX1, this.controlX2) - x
            guess -= currentX / currentSlope
        }
        return guess
    }

    private fun calculateDerivative(time: Float, controlY1: Float, controlY2: Float): Float {
        // Derivative 3At² + 2Bt + C of the same cubic. solveForT passes the x control values here
        // despite the parameter names.
        return (3.0 * coefficientA(controlY1, controlY2) * time * time + 2.0 * coefficientB(controlY1, controlY2) * time + coefficientC(controlY1).toDouble()).toFloat()
    }

    private fun coefficientC(controlY1: Float): Float {
        return (3.0 * controlY1).toFloat()
    }

    fun coefficientA(controlY1: Float, controlY2: Float): Float {
        val coefficientA = 1.0 - 3.0 * controlY2 + 3.0 * controlY1
        return coefficientA.toFloat()
    }

    fun coefficientB(controlY1: Float, controlY2: Float): Float {
        val coefficientB = 3.0 * controlY2 - 6.0 * controlY1
        return coefficientB.toFloat()
    }

}
