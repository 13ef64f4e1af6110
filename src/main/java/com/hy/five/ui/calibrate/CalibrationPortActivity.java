/*
 * Adds nothing to CalibrationActivity and inherits all of its behaviour unchanged.
 */
package com.hy.five.ui.calibrate;

public class CalibrationPortActivity extends CalibrationActivity {


}
