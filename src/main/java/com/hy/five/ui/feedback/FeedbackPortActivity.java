/*
 * Portrait screen that reuses the feedback form's behaviour unchanged.
 */
package com.hy.five.ui.feedback;

public class FeedbackPortActivity extends FeedbackActivity {

}
