/*
 * Counts down like ScaleAnimator, but each wrap back to startScale switches to a second phase.
 * That phase holds the value at startScale for one more next() call, and then counting down
 * resumes. setValue restarts a stopped animator and picks the phase from the value it is given.
 */
package com.jalmevan.ram.vanvaaslwp.utils;

public class ScaleAnimator2 {

    boolean bScale = true;

    float iScale = 1.0f;
    boolean bCycle = true;

    boolean bRun = true;

    float startScale = 1.0f;
    float endScale = 1.0f;
    float stepScale = 1.0f;


    public ScaleAnimator2(float startScale, float endScale,boolean bCycle){
        this.startScale = startScale;
        this.endScale = endScale;
        this.iScale = startScale;
        this.bCycle = bCycle;
        if(startScale>endScale){
            bScale = true;
        }else{
            bScale = true;
        }
    }

    public ScaleAnimator2 next(float step) {
        stepScale = step;
        if (bRun) {
            if (bScale) {
                iScale -= stepScale;
                if (iScale < endScale) {
                    iScale = endScale;
                    // The phase switch sends the next call into the else branch, starting from
                    // startScale.
                    bScale = false;
                    iScale = startScale;
                    if (!bCycle) {
                        bRun = false;
                    }
                }
            } else {
                iScale -= stepScale;
                // With a positive step the value falls below startScale at once and is set back.
                // For example, start 1.0, end 0.5 and step 0.2 give 0.8, 0.6, 1.0, 1.0, then 0.8.
                if (iScale < startScale) {
                    iScale = startScale;
                    bScale = true;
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
        if (value > endScale){
            bScale = false;
        }else{
            bScale = true;
        }
        bRun = true;
        iScale = value;

    }
}
