/*
 * Adds nothing to CalibrationMagActivity and inherits all of its behaviour unchanged.
 */
package com.hy.five.ui.calibrate;

public class CalibrationMagPortActivity extends CalibrationMagActivity {


}
