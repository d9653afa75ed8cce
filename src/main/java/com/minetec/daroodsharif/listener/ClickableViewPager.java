/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.minetec.daroodsharif.listener;

public class ClickableViewPager {
}
