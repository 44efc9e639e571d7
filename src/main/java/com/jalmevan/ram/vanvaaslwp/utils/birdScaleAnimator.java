/*
 * Moves a float scale from a start toward an end by the amount given to each next call, resetting
 * to the start once it goes below the end and halting after that first reset if cycling is off.
 * The step given to the constructor is stored, but next uses only its argument.
 */
package com.jalmevan.ram.vanvaaslwp.utils;

public class birdScaleAnimator {

    boolean bScale = true;

    float iScale = 1.0f;
    boolean bCycle = true;

    boolean bRun = true;

    float startScale = 1.0f;
    float endScale = 1.0f;
    float stepScale = 1.0f;


    public birdScaleAnimator(float startScale, float endScale,float stepScale,boolean bCycle){
        this.startScale = startScale;
        this.endScale = endScale;
        this.stepScale = stepScale;
        this.iScale = startScale;
        this.bCycle = bCycle;
        if(startScale>endScale){
            bScale = true;
        }else{
            bScale = true;
        }
    }

    public birdScaleAnimator next(double step) {
        if (bRun) {
            if (bScale) {
                // The double step is subtracted through a compound assignment, which narrows the
                // result back to float.
                iScale -= step;
                if (iScale < endScale) {
                    iScale = startScale;
                    // Without cycling the value stays at startScale after this reset until
                    // setValue restarts it.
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
        // Above the end, bScale is cleared and next stops changing the value until a later
        // setValue at or below the end.
        if (value > endScale){
            bScale = false;
        }else{
            bScale = true;
        }
        bRun = true;
        iScale = value;

    }
}
