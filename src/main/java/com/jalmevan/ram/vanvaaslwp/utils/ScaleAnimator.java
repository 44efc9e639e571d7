/*
 * Steps a float value down from startScale toward endScale by the step passed to each next() call,
 * and jumps back to startScale once it drops below endScale. With cycling off it then stops until
 * setValue restarts it. value() reads the current value.
 */
package com.jalmevan.ram.vanvaaslwp.utils;

public class ScaleAnimator {

    boolean bScale = true;

    float iScale = 1.0f;
    boolean bCycle = true;

    boolean bRun = true;

    float startScale = 1.0f;
    float endScale = 1.0f;
    float stepScale = 1.0f;

    public ScaleAnimator(float startScale, float endScale,boolean bCycle){
        this.startScale = startScale;
        this.endScale = endScale;
        this.iScale = startScale;
        this.bCycle = bCycle;
        if(startScale>endScale){
            this.bScale = true;
        }else{
            this.bScale = true;
        }
    }

    public ScaleAnimator next(float step) {
        stepScale = step;
        if (bRun) {
            if (bScale) {
                iScale -= stepScale;
                // For example, start 1.0, end 0.5 and step 0.2 give 0.8, then 0.6, then 0.4, which
                // is below 0.5, so the value resets to 1.0.
                if (iScale < endScale) {
                    iScale = startScale;
                    if (!bCycle) {
                        bRun = false;
                    }
                }
            }
        }
        return this;
    }

    public float value() {
        return iScale;
    }

    public void setValue(float value){
        // A value above endScale clears bScale, so later next() calls leave the value as it is.
        if (value > endScale){
            bScale = false;
        }else{
            bScale = true;
        }
        bRun = true;
        iScale = value;

    }
}
