package com.mivotix.mengyangche.jichat.app;

/**
 * Base of the screens that close with a swipe from the left edge.
 */
public class BaseActivity extends SwipeBackActivity {
}
